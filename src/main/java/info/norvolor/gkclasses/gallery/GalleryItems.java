/*
 * Holds one gallery entry as three Strings: a title, an upload text and an image file name. Each
 * stays null until its setter runs, and no value is checked or parsed.
 */
package info.norvolor.gkclasses.gallery;

/** One shared image. */
public class GalleryItems {
    private String title;
    private String uploaded;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploaded() {
        return uploaded;
    }

    public void setUploaded(String uploaded) {
        this.uploaded = uploaded;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
