package info.norvolor.gkclasses.Tests;

/** One test month of the list. */
public class TestsItems {
    private String Exam;

    public String getExam() {
        return Exam;
    }

    public void setExam(String exam) {
        Exam = exam;
    }
}
