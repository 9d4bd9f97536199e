/*
 * Holds one notice's title, description, poster and upload date as plain strings for a card.
 * NoticeFragment fills it either from the service's JSON or from cached rows.
 */
package info.norvolor.gkclasses.notice;

/** One notice card. */
public class NoticeItems {
    private String title;
    private String description;
    private String posted;
    /**
     * Filled from the JSON "Date" key or from cache column 1, and kept as text without parsing.
     */
    private String uploaded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosted() {
        return posted;
    }

    public void setPosted(String posted) {
        this.posted = posted;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }
}
