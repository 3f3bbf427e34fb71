package in.selvavan.kn.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * featuredMedia is null when the post has none.
 */
public class Embedded {

    @SerializedName("wp:featuredmedia")
    @Expose
    private List<Media> featuredMedia;

    public List<Media> getFeaturedMedia() {
        return featuredMedia;
    }
}
