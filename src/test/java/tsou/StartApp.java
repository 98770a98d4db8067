/*
 * Starts the app against the local server and switches to the tab given by the tab system
 * property. It prints the tab titles and, for a list page, each item's title and time, then draws
 * the window into a PNG.
 */
package tsou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import tsou.adapter.MyImageAdapter;
import tsou.lib.R;
import tsou.lib.activity.MenuActivity;

/**
 * The app's start for a user: the stand-in server, then AppStart as the launcher runs it. Prints
 * the tabs and the items of tab -Dtab=N's page, and saves the screen to target/screen.png.
 * Run: mvn -B test -Dtest=StartApp -Dtab=0
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MenuActivity menu = startApp();
        int tab = Integer.getInteger("tab", 0);
        selectTab(menu, tab);
        System.out.println("tabs: " + tabTitles(menu));
        // Pages without a list, such as a single content, print only the tabs.
        if (page(menu, tab).findViewById(R.id.xListView) != null) {
            MyImageAdapter items = listOf(menu, tab);
            for (int i = 0; i < items.getDataCount(); i++)
                System.out.println("  " + items.getItem(i).getTitle() + "  " + items.getItem(i).getRegtime());
        }
        // Half a second of real time lets the images download, and selecting the tab again idles
        // the looper so they are delivered before drawing.
        Thread.sleep(500); // the images
        selectTab(menu, tab);
        View screen = menu.getWindow().getDecorView();
        // Native graphics mode makes this draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
