/*
 * Robolectric tests that drive the real screens against a local HTTP server on a free port. The
 * server's base URL goes into NewsViewModel.SITE_PROPERTY before any test runs, so every fetch
 * reaches the local server. The helpers poll the server thread and the main looper together, read
 * rows from the latest_list RecyclerView, and pop started intents in order. The tests then check
 * paging, the ad row, refresh, category navigation, the details page, and the view model's mapping
 * and failure path.
 */
package in.selvavan.kn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.selvavan.kn.model.Model;
import in.selvavan.kn.viewmodel.NewsViewModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import site.WordPressSite;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Category 26 list URL; its host is rewritten to the local server, so that host is never
     * contacted.
     */
    static final String CAT26 = "https://valleyherald.example/wp-json/wp/v2/posts?per_page=10&categories=26";
    static WordPressSite site;

    @BeforeClass
    public static void startSite() throws Exception {
        // Port 0 lets the OS choose a free port, and url() reports the real port afterwards.
        site = new WordPressSite(0);
        System.setProperty(NewsViewModel.SITE_PROPERTY, site.url());
    }

    /**
     * Polls up to 500 times. Each pass sleeps 20 ms so the HTTP threads can progress, then
     * advances the main looper so posted LiveData values and image callbacks run. The final assert
     * fails the test if the condition is still false after about 10 s.
     */
    static void await(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(cond.getAsBoolean());
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.latest_list);
    }

    /** Post rows: the adapter's rows less the ad's. */
    static int posts(Activity activity) {
        // Relies on CustomAdapter adding exactly one trailing ad row.
        return list(activity).getAdapter().getItemCount() - 1;
    }

    static View row(Activity activity, int position) {
        // Holders exist only for laid-out rows; for other positions this call gets null, which is
        // why the tests scroll before reading row 12.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Intent opened(Class<?> screen) {
        // Each call removes the oldest recorded start, so calls must follow the order of starts;
        // if nothing was started, the null intent fails the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A user's drag far up the list, to its end. */
    static void dragToEnd(Activity activity) {
        // Each pair is an action and a y: DOWN at 400, MOVE to 300, MOVE to -5000, UP at -5000,
        // all at x 100, which scrolls the list to its last row.
        for (int[] move : new int[][] {{0, 400}, {2, 300}, {2, -5000}, {1, -5000}}) {
            list(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 100, move[1], 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void launchShowsToolbarOverEducationAndMenuOpensCatList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Valley Herald", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        shadowOf(main).clickMenuItem(R.id.categories);
        opened(CatList.class);
    }

    @Test
    public void notificationOpenedStartsMainActivityAsNewTask() {
        // null works because the handler ignores the result.
        new NotificationHandler(RuntimeEnvironment.getApplication()).notificationOpened(null);
        assertTrue((opened(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void educationPagesOpensPostsRefreshesAndReleasesAd() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The Education list is category 26, as the cat extra checked below shows; its 12 posts
        // come as a page of 10 and then a page of 2.
        await(() -> posts(main) == 10);
        assertEquals("Results & merit list", text(row(main, 0), R.id.title));
        dragToEnd(main);
        await(() -> posts(main) == 12);
        // Position 10 is the first post of the second page, appended after the first ten.
        row(main, 10).performClick();
        Intent details = opened(DetailsPage.class);
        assertEquals("New science labs", details.getStringExtra("postTitle"));
        assertEquals(CAT26, details.getStringExtra("cat"));
        // The ad row sits after the 12 posts at position 12 and must be laid out before row() can
        // read it.
        list(main).scrollToPosition(12);
        ShadowLooper.idleMainLooper();
        TextView ad = (TextView) row(main, 12);
        assertEquals("Ad", ad.getText().toString());
        // Reads SwipeRefreshLayout's private listener field to fire a refresh without a gesture;
        // the field name belongs to androidx internals.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(main.findViewById(R.id.sr))).onRefresh();
        ShadowLooper.idleMainLooper();
        // The refresh destroys the banner, and the destroyed ad view is hidden.
        assertEquals(View.GONE, ad.getVisibility());
        // After the refresh the controller holds a new MainActivity, which loads page 1 again.
        await(() -> controller.get() != main && posts(controller.get()) == 10);
    }

    @Test
    public void catListOpensEachTitlesCategoryAndUpCloses() {
        CatList catList = Robolectric.buildActivity(CatList.class).setup().get();
        ListView list = catList.findViewById(R.id.list);
        // List order is category ids by row position, so row 5, titled Sports, opens category 22.
        String[] categories = {"1", "26", "23", "20", "21", "22"};
        assertEquals("Sports", list.getAdapter().getItem(5));
        for (int i = 0; i < categories.length; i++) {
            shadowOf(list).performItemClick(i);
            assertTrue(opened(Categories.class).getStringExtra("url").endsWith("?per_page=10&categories=" + categories[i]));
        }
        shadowOf(catList).clickMenuItem(android.R.id.home);
        assertTrue(catList.isFinishing());
    }

    @Test
    public void categoriesPagesToTheEndThenStops() throws Exception {
        Categories categories = Robolectric.buildActivity(Categories.class, new Intent().putExtra("url", CAT26)).setup().get();
        await(() -> posts(categories) == 10);
        // The post in row 1 has no media, so its thumbnail keeps the placeholder.
        ImageView noMedia = row(categories, 1).findViewById(R.id.thumbnail);
        assertEquals(R.drawable.placeholder, shadowOf(noMedia.getDrawable()).getCreatedFromResId());
        dragToEnd(categories);
        await(() -> posts(categories) == 12);
        // Snapshot taken after page 2; the next drag asks for page 3, the server answers 400, and
        // the screen hides its scrollBar and stops paging.
        int requests = site.requests;
        dragToEnd(categories);
        await(() -> site.requests == requests + 1 && categories.findViewById(R.id.scrollBar).getVisibility() == View.GONE);
        list(categories).scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        dragToEnd(categories);
        // Gives any extra request time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(requests + 1, site.requests);
        assertEquals(12, posts(categories));
        shadowOf(categories).clickMenuItem(android.R.id.home);
        assertTrue(categories.isFinishing());
    }

    @Test
    public void detailsShowsPostSharesLinkAndUpOpensCategory() throws Exception {
        Categories categories = Robolectric.buildActivity(Categories.class, new Intent().putExtra("url", CAT26)).setup().get();
        await(() -> posts(categories) == 10);
        row(categories, 1).performClick();
        // DetailsPage is built from the exact intent Categories started, so the extras under test
        // are the real ones.
        DetailsPage details = Robolectric.buildActivity(DetailsPage.class, opened(DetailsPage.class)).setup().get();
        View page = details.getWindow().getDecorView();
        assertEquals("School buses get GPS", text(page, R.id.title));
        // trim() is needed because Html.fromHtml ends a paragraph with line breaks.
        assertEquals("Parents can track the bus.", text(page, R.id.body).trim());
        shadowOf(details).clickMenuItem(R.id.share);
        // The server builds each link as its base URL plus /?p= and the post id, so post 11 gives
        // /?p=11.
        assertEquals(site.url() + "/?p=11", shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertEquals(CAT26, opened(Categories.class).getStringExtra("url"));
    }

    @Test
    public void makeApiCallMapsPostsAndPostsNullOnFailure() throws Exception {
        NewsViewModel news = new NewsViewModel();
        news.makeApiCall(1, CAT26);
        await(() -> news.getNewsListObserver().getValue() != null);
        Model first = news.getNewsListObserver().getValue().get(0);
        // Post 12 has the latest date, so newest-first order puts it first.
        assertEquals("12 2026-01-12T08:00:00", first.id + " " + first.date);
        // Post 12's media id is 112, and the server names each size after that id.
        assertEquals(site.url() + "/media/112-150x150.png", first.thumbnail);
        assertEquals(site.url() + "/media/112-300x200.png", first.image);

        // Points requests at port 9 on loopback so that the connection fails and onFailure runs.
        System.setProperty(NewsViewModel.SITE_PROPERTY, "http://127.0.0.1:9");
        NewsViewModel failing = new NewsViewModel();
        // Preset to an empty list so the await below sees a change to null rather than the initial
        // null.
        failing.getNewsListObserver().setValue(new ArrayList<>());
        failing.makeApiCall(1, CAT26);
        // Restored right after the call, because makeApiCall reads the property before it enqueues
        // the request.
        System.setProperty(NewsViewModel.SITE_PROPERTY, site.url());
        await(() -> failing.getNewsListObserver().getValue() == null);
    }
}
