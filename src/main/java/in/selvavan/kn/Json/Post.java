/*
 * Gson model of one element of the wp/v2/posts JSON array, read by NewsViewModel. The converter
 * there uses a default Gson, so fields match JSON keys by name unless @SerializedName renames
 * them.
 */
package in.selvavan.kn.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post; embedded is null unless the request asked for _embed.
 */
public class Post {

    @Expose
    private int id;

    @Expose
    private String date;

    @Expose
    private String link;

    @Expose
    private Rendered title;

    @Expose
    private Rendered content;

    /**
     * Gson fills this field from the "_embedded" key; NewsViewModel reads the first featured media
     * in it.
     */
    @SerializedName("_embedded")
    @Expose
    private Embedded embedded;

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getContent() {
        return content;
    }

    public Embedded getEmbedded() {
        return embedded;
    }
}
