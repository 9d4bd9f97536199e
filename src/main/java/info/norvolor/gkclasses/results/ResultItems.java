package info.norvolor.gkclasses.results;

/**
 * Holds one subject's result. Marks stay strings exactly as read from the service response or the
 * local table.
 */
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
}
