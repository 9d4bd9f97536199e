/*
 * Plain holder for either a subject or an online test. SubjectTopAdapter reads the id and name,
 * and OnlineTestRecyclerAdapter reads the title, chapter, topic and link.
 */
package info.norvolor.gkclasses.onlineTest;

/** One subject or one online test; the field names are the server's JSON keys. */
public class OnlineTestItems {
    private String Sub_Id;
    private String Sub_Name;
    private String Title;
    private String Chapter_Name;
    private String Std_Name;
    private String Topic_Name;
    /**
     * The address the test card opens, passed unchanged as the "ImgLink" extra.
     */
    private String Link;

    public String getSub_Id() {
        return Sub_Id;
    }

    public String getSub_Name() {
        return Sub_Name;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getChapter_Name() {
        return Chapter_Name;
    }

    public void setChapter_Name(String chapter_Name) {
        Chapter_Name = chapter_Name;
    }

    public String getStd_Name() {
        return Std_Name;
    }

    public void setStd_Name(String std_Name) {
        Std_Name = std_Name;
    }

    public String getTopic_Name() {
        return Topic_Name;
    }

    public void setTopic_Name(String topic_Name) {
        Topic_Name = topic_Name;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
