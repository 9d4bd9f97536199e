/*
 * Mutable record for one dated lecture row: serial number, lecture, date, day, timing, remarks and
 * faculty. Every field is a String that stays null until its setter is called. Nothing is parsed
 * or validated, so a date or timing is kept exactly as given. The day is stored on its own, not
 * derived from the date.
 */
package info.norvolor.gkclasses.lecturedaywise;

/** One dated lecture. */
public class LectureDayItems {
    private String srno;
    private String lecture;
    private String date;
    private String day;
    private String timing;
    private String remarks;
    private String faculty;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getLecture() {
        return lecture;
    }

    public void setLecture(String lecture) {
        this.lecture = lecture;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }
}
