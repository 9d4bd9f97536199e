/*
 * Plain holder for one syllabus row: number, subject, description and timing, all kept as strings
 * exactly as set, with no checks or conversion.
 */
package info.norvolor.gkclasses.syllabus;

/** One syllabus row of an exam. */
public class SyllabusItems {
    private String Number, Subject, Desc, Timing;

    public void setNumber(String number) {
        Number = number;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getTiming() {
        return Timing;
    }

    public void setTiming(String timing) {
        Timing = timing;
    }
}
