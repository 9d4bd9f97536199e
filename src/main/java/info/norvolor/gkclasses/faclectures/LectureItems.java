/*
 * Holds one lecture as display text, filled through setters and read by the lecture
 * RecyclerAdapter when it binds a card.
 */
package info.norvolor.gkclasses.faclectures;

/** One lecture of a faculty member on a given date. */
public class LectureItems {
    /**
     * Every field is a String kept exactly as set, with no parsing or checks; a field never set
     * reads back as null.
     */
    private String Srno, Std, Batch, Lecture, Date, Day, Timing, Remarks;

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getStd() {
        return Std;
    }

    public void setStd(String std) {
        Std = std;
    }

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public String getLecture() {
        return Lecture;
    }

    public void setLecture(String lecture) {
        Lecture = lecture;
    }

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

    public String getTiming() {
        return Timing;
    }

    public void setTiming(String timing) {
        Timing = timing;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
