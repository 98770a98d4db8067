/*
 * Shared harness for the app tests. Before each test it starts stubs/server.py as a child process
 * and points TsouConfig.SERVER at the port the script reports, and after each test it kills that
 * process. The static helpers launch the app as the launcher would, poll the main looper for
 * asynchronous results, and reach into the menu's view tree for its tabs, pages and list adapters.
 */
package tsou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tsou.adapter.MyImageAdapter;
import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MenuActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.MenuView;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

/** Each test gets a fresh stand-in server (stubs/server.py); the app starts as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced by each startServer call; stopServer destroys whichever process is current.
     */
    protected Process server;
    /**
     * The port the running server reported, kept so a test can restart the server on the same
     * port.
     */
    protected String port;

    @Before
    public void startServer() throws Exception {
        startServer("0");
    }

    @After
    public void stopServer() {
        // Destroying a process that has already exited has no effect, so a test may stop the
        // server early.
        server.destroy();
    }

    /** Starts the server on port ("0": a free one) and points the app at it. */
    protected void startServer(String port) throws Exception {
        server = new ProcessBuilder("python3", "stubs/server.py", port).start();
        // Blocks until the script prints its first line, the port it bound, so the app never loads
        // before the server is up.
        this.port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        TsouConfig.SERVER = "http://127.0.0.1:" + this.port + "/";
    }

    /** Runs the main looper until done holds, 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 50 ms real sleep plus 50 ms of looper time. The sleep lets
        // background threads finish, and the idle delivers the results they posted to the main
        // thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked again after the loop, so a condition that is still false after 10 s fails the
        // test.
        assertTrue(done.getAsBoolean());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** AppStart, then the MenuActivity that it starts. */
    protected static MenuActivity launch() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        // AppStart only starts MenuActivity, so the intent it started is built into the real menu
        // screen.
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
    }

    /** The launched app once its tabs show. */
    protected static MenuActivity startApp() throws InterruptedException {
        MenuActivity menu = launch();
        // Tabs appear only after the channel list has loaded.
        waitFor(() -> !tabTitles(menu).isEmpty());
        return menu;
    }

    protected static ViewGroup tabs(MenuActivity menu) {
        MenuViewPager pager = menu.findViewById(R.id.menuViewPager);
        // The tab TextViews sit two levels down: in the first child of the pager's first child.
        return (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
    }

    /** The tab titles, the current one in brackets. */
    protected static String tabTitles(MenuActivity menu) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs(menu).getChildCount(); i++) {
            TextView tab = (TextView) tabs(menu).getChildAt(i);
            // Opaque white text marks the selected tab.
            titles.append(tab.getCurrentTextColor() == 0xFFFFFFFF ? "[" + tab.getText() + "] " : tab.getText() + " ");
        }
        return titles.toString().trim();
    }

    protected static void selectTab(MenuActivity menu, int index) {
        tabs(menu).getChildAt(index).performClick();
        // One second of looper time lets the page switch and its callbacks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    protected static ViewGroup page(MenuActivity menu, int index) throws Exception {
        // MenuView keeps its pages in a private mPageViews list, read here by reflection; the
        // first child of the content root is taken to be the MenuView.
        Field views = MenuView.class.getDeclaredField("mPageViews");
        views.setAccessible(true);
        View view = ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        return ((List<ViewGroup>) views.get(view)).get(index);
    }

    protected static MyImageAdapter adapter(View list) {
        ListAdapter adapter = ((XListView) list).getAdapter();
        // A list with headers wraps its adapter in a HeaderViewListAdapter, which is unwrapped
        // here to reach the MyImageAdapter.
        return (MyImageAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** The adapter of page index's list, once it holds items. */
    protected static MyImageAdapter listOf(MenuActivity menu, int index) throws Exception {
        MyImageAdapter adapter = adapter(page(menu, index).findViewById(R.id.xListView));
        waitFor(() -> adapter.getDataCount() > 0);
        return adapter;
    }
}
