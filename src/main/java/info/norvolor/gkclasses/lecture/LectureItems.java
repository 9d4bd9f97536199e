/*
 * Mutable record for one timetable row: the lecture's number, subject and timing. All are kept as
 * Strings with no parsing or checks, and each is null until set.
 */
package info.norvolor.gkclasses.lecture;

/** One lecture of a weekday timetable. */
public class LectureItems {
    private String number;
    private String subject;
    private String timing;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }
}
