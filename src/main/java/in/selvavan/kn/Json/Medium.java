/*
 * Gson binding for one image size; it reads only the "source_url" JSON field.
 */
package in.selvavan.kn.Json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class Medium {

    @SerializedName("source_url")
    @Expose
    private String sourceUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }


}
