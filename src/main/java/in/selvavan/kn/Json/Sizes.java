/*
 * Gson binding for an image's size map. It reads the "medium" and "thumbnail" entries into Medium
 * and Thumbnail objects, and a missing key leaves its field null.
 */
package in.selvavan.kn.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Sizes {

    @SerializedName("medium")
    @Expose
    private Medium medium;

    @SerializedName("thumbnail")
    @Expose
    private Thumbnail thumbnail;

    public Medium getMedium() {
        return medium;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }
}
