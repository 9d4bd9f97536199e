package info.norvolor.gkclasses.notes;

/** One titled link (notes, solutions, bus routes, meal calendars). */
public class NotesItems {
    private String title;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
