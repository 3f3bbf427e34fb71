package in.selvavan.kn;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not a test: runs the app in Robolectric against the site's stand-in,
 * and prints the main screen once the first page is in.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppTest.startSite();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.await(() -> AppTest.posts(main) > 0);
        System.out.println("== " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (int i = 0; i < AppTest.list(main).getChildCount(); i++) {
            View row = AppTest.list(main).getChildAt(i);
            System.out.println(row.findViewById(R.id.title) == null ? "   [" + ((TextView) row).getText() + "]"
                    : "   " + AppTest.text(row, R.id.title) + " | " + AppTest.text(row, R.id.date));
        }
        AppTest.site.stop();
    }
}
