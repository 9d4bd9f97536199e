/*
 * Plain value object for one result row. Subject, marks obtained and total marks are held as
 * strings exactly as received, so no numeric parsing happens; the JSON parser and the cache loader
 * set those three, and RecyclerAdapter reads them. Date, remarks and attendance follow the same
 * getter and setter pattern.
 */
package info.norvolor.gkclasses.results;

public class ResultItems {

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    private String subject;

    public String getMarksobtained() {
        return marksobtained;
    }

    public void setMarksobtained(String marksobtained) {
        this.marksobtained = marksobtained;
    }

    private String marksobtained;

    public String getTotalmarks() {
        return totalmarks;
    }

    public void setTotalmarks(String totalmarks) {
        this.totalmarks = totalmarks;
    }

    private String totalmarks;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private String date;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String remarks;

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    private String attendance;
}
