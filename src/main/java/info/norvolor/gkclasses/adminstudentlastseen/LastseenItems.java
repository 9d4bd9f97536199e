package info.norvolor.gkclasses.adminstudentlastseen;

/** One account of the student with its last-seen time. */
public class LastseenItems {
    private String Mobile;
    private String Time;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }
}
