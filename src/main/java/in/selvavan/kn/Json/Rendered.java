package in.selvavan.kn.Json;

import com.google.gson.annotations.Expose;

/**
 * A post's "title" or "content" as HTML.
 */
public class Rendered {

    @Expose
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
