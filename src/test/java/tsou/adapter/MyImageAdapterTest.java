/*
 * Checks MyImageAdapter's row layouts for each type id on a fixed 1080 px screen with a width
 * scale of 1.5. The helper sets those statics, builds the items from JSON that varies only in
 * logo, and each test inspects the views getView returns, including reused ones.
 */
package tsou.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.activity.xinfuanxi.R;
import tsou.lib.activity.AppStart;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;

/** How each type id lays out its rows, on a 1080 px screen. */
@RunWith(RobolectricTestRunner.class)
public class MyImageAdapterTest {

    private static MyImageAdapter adapter(String typeId, String... logos) {
        // These static screen values size the adapter's views, and setting them on every call
        // keeps the results independent of test order.
        StaticConstant.sWidth = 1080;
        AppStart.scaleRate_W = 1.5;
        MyImageAdapter adapter = new MyImageAdapter(RuntimeEnvironment.getApplication());
        adapter.setType("image", typeId);
        List<ImageListBean> list = new ArrayList<>();
        for (String logo : logos)
            list.add(new Gson().fromJson("{title:t,logo:'" + logo + "',regtime:'2026-07-01 08:00:00.0'}",
                    ImageListBean.class));
        adapter.addData(list);
        return adapter;
    }

    @Test
    public void gridPacksThreeARowAndKeepsThePlacesOfAPartialRow() {
        MyImageAdapter grid = adapter("3", "a", "b", "c", "a", "b", "c", "a");
        // Seven items at three a row need three rows: 3 + 3 + 1.
        assertEquals(3, grid.getCount());
        // Grid rows handle taps per cell rather than per row.
        assertFalse(grid.isNeedOnItemClick());
        View row = grid.getView(2, null, null);
        // The first cell of row 2 carries tag 6, the index of its item (2 × 3).
        assertEquals(6, row.findViewById(R.id.imageViewList).getTag());
        // Three 360 px cells span the 1080 px width.
        assertEquals(360, row.findViewById(R.id.imageViewList).getLayoutParams().width);
        // Row 2 holds one item, so its other two cells are hidden but keep their places.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageViewList1).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageViewList2).getVisibility());
        // Reusing the row for the full row 1 makes the hidden cell visible again.
        assertEquals(View.VISIBLE, grid.getView(1, row, null).findViewById(R.id.imageViewList2).getVisibility());
    }

    @Test
    public void recommendRowCollapsesANoImageItemAndHidesTheLastLine() {
        MyImageAdapter news = adapter("0", "0.gif", "a");
        assertTrue(news.isNeedOnItemClick());
        View row = news.getView(0, null, null);
        // The item whose logo is 0.gif gets its image area collapsed.
        assertEquals(View.GONE, row.findViewById(R.id.rl_img).getVisibility());
        // The shown time drops the trailing fraction of regtime.
        assertEquals("2026-07-01 08:00:00", ((TextView) row.findViewById(R.id.news_item_time)).getText().toString());
        row = news.getView(1, row, null); // recycled for an item with an image, on the last row
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_img).getVisibility());
        assertEquals(240, row.findViewById(R.id.news_item_image).getLayoutParams().width);
        // The last row hides its divider line, and reusing the row for row 0 shows it again.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.line).getVisibility());
        assertEquals(View.VISIBLE, news.getView(0, row, null).findViewById(R.id.line).getVisibility());
    }

    /** getView2 and getView5 cast the image's params to their layouts' parent types. */
    @Test
    public void otherTypeIdsSizeTheirImagesToTheScreen() {
        View row = adapter("10", "a").getView(0, null, null);
        assertEquals(326, row.findViewById(R.id.item_image).getLayoutParams().height);
        row = adapter("11", "a").getView(0, null, null);
        // The title takes 540 px, half of the 1080 px screen.
        assertEquals(540, row.findViewById(R.id.item_title).getLayoutParams().width);
        row = adapter("2", "a").getView(0, null, null);
        assertEquals(803, row.findViewById(R.id.ivLogo).getLayoutParams().height);
        row = adapter("5", "a").getView(0, null, null);
        assertEquals(1071, row.findViewById(R.id.ivLogo).getLayoutParams().width);
    }
}
