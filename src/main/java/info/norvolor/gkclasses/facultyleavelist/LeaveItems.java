/*
 * Holds one leave application as plain strings, each set and read through its own accessor pair.
 */
package info.norvolor.gkclasses.facultyleavelist;

/** One faculty leave application. */
public class LeaveItems {
    /**
     * No field is parsed or checked; Status, Duration and Requestedon are text exactly as given,
     * and a field never set reads back as null.
     */
    private String Srno, Facid, Facname, Status, Reason, Requestedon, Duration;

    public String getSrno() {
        return Srno;
    }

    public void setSrno(String srno) {
        Srno = srno;
    }

    public String getFacid() {
        return Facid;
    }

    public void setFacid(String facid) {
        Facid = facid;
    }

    public String getFacname() {
        return Facname;
    }

    public void setFacname(String facname) {
        Facname = facname;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRequestedon() {
        return Requestedon;
    }

    public void setRequestedon(String requestedon) {
        Requestedon = requestedon;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}
