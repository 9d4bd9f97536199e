package info.norvolor.gkclasses.events;

/** One event of the events list: title, Sr_No and photo address. */
public class ModelClass_Our_Features {
    private String title, id, image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
