/*
 * Plain holder for one remark's text, poster and upload date. The fields are null until set;
 * RemarksFragment fills them from the web reply or the cache before RecyclerAdapter shows them.
 */
package info.norvolor.gkclasses.remarks;

/** One remark on the student. */
public class RemarksItems {
    private String description;
    private String posted;
    private String uploaded;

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
