package info.norvolor.gkclasses.exam;

/** One exam name of the list. */
public class ExamItems {
    private String Exam;

    public String getExam() {
        return Exam;
    }

    public void setExam(String exam) {
        Exam = exam;
    }
}
