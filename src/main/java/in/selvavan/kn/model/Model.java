package in.selvavan.kn.model;

/**
 * One post; thumbnail and image are null when it has no featured media.
 */
public class Model {
    public int id;
    public String thumbnail, title, date, image, body, link;

    public Model(int id, String thumbnail, String title, String date, String image, String body, String link) {
        this.id = id;
        this.thumbnail = thumbnail;
        this.title = title;
        this.date = date;
        this.image = image;
        this.body = body;
        this.link = link;
    }
}
