/*
 * Plain holder for one scheduled test: date, day, subject, timing, duration, total marks and
 * syllabus. Each is stored as a string exactly as set, with no parsing or checks, so total marks
 * and duration are text that a caller must convert before doing arithmetic. Every field is null
 * until its setter is called.
 */
package info.norvolor.gkclasses.testschedule;

/** One scheduled test of a month. */
public class TestscheduleItems {
    private String Date, Day, Subject, Timing, Duration, Totalmarks, Syllabus;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getTiming() {
        return Timing;
    }

    public void setTiming(String timing) {
        Timing = timing;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getTotalmarks() {
        return Totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        Totalmarks = totalmarks;
    }

    public String getSyllabus() {
        return Syllabus;
    }

    public void setSyllabus(String syllabus) {
        Syllabus = syllabus;
    }
}
