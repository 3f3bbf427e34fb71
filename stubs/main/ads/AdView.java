package ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner view: the network isn't rebuilt here. It shows the word
 * "Ad" once loaded, and nothing once destroyed.
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public void loadAd() {
        setText("Ad");
    }

    public void destroy() {
        setText(null);
        setVisibility(GONE);
    }
}
