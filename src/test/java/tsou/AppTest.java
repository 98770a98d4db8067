/*
 * Drives the whole app end to end under Robolectric. Each test starts from AppStart through the
 * base class, waits on the main looper for views filled from the network, and then checks the
 * menu's tabs, pages and title-bar button and the screens that button opens. The channel ids,
 * titles and counts asserted here must match what the local server serves. Several tests read or
 * set static config in StaticConstant and TsouConfig that the app shares across screens. Some stop
 * or restart the server mid-test to force load and post failures.
 */
package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import tsou.adapter.MyImageAdapter;
import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.ImageContentActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.activity.MenuActivity;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;
import tsou.widget.MyADLayout;
import tsou.widget.XImageView;

/** The app's jobs, run from AppStart as the program joins its parts. */
public class AppTest extends AppTestBase {

    // The menu: tabs, ads, empty and failed loads, back (MenuView).

    @Test
    public void subChannelsShowAsTabsOverTheirPages() throws Exception {
        MenuActivity menu = startApp();
        // The bracketed title is the current tab, and the first tab is already selected once
        // loading ends.
        assertEquals("[图集] 新闻 论坛 供求 简介 搜索", tabTitles(menu));
        // Every tab is a quarter of the screen width, whatever its text.
        assertEquals(StaticConstant.sWidth / 4, tabs(menu).getChildAt(0).getWidth());
        assertEquals("101", StaticConstant.searchChid); // onPageChanged ran for the first page
        selectTab(menu, 2);
        assertEquals("图集 新闻 [论坛] 供求 简介 搜索", tabTitles(menu));
        // Selecting a tab moves the shared search channel to that page's channel.
        assertEquals("103", StaticConstant.searchChid);
    }

    @Test
    public void adBannerShowsTheChannelsAdsUnlessAChannelMenu() throws Exception {
        MenuActivity menu = startApp();
        MyADLayout ad = menu.findViewById(R.id.adLayout);
        // The banner stays hidden until its ads arrive, hence the wait.
        waitFor(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(2, ((ViewPager) ad.getChildAt(0)).getAdapter().getCount());

        // A channel-mode MenuView built by hand for the app's root channel; getView starts its
        // load.
        MenuView channel = new MenuView(menu).isChannel(true);
        channel.setIntent(new Intent().putExtra("ExtraChid", TsouConfig.APP_CHID));
        channel.getView();
        // Child 1 of the switcher is the loaded content, so the ad check below only runs after
        // loading ends.
        waitFor(() -> ((ViewSwitcher) channel.findViewById(R.id.viewSwitcher)).getDisplayedChild() == 1);
        assertEquals(View.GONE, channel.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void channelWithoutSubChannelsSaysEmpty() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("ExtraChid", "105")).setup().get();
        View help = menu.findViewById(R.id.listHelpText);
        // Channel 105 has no sub-channels, so the help text shows the empty message and, unlike a
        // failure, offers no tap to retry.
        waitFor(() -> text(menu, R.id.listHelpText).equals(menu.getString(R.string.data_load_empty)));
        assertFalse(help.hasOnClickListeners());
        assertEquals(View.GONE, menu.findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void failedLoadRetriesOnTap() throws Exception {
        // With the server down, the first load fails and the help text asks for a retry.
        stopServer(); // the app still points at its port
        MenuActivity menu = launch();
        String retry = menu.getString(R.string.data_load_try);
        waitFor(() -> text(menu, R.id.listHelpText).equals(retry));
        // Restarting on the same port lets the retry reach the address the app already holds.
        startServer(port);
        menu.findViewById(R.id.listHelpText).performClick();
        // The tap shows the loading text at once, before the reload has finished.
        assertEquals(menu.getString(R.string.data_loading), text(menu, R.id.listHelpText));
        // All six tabs show once the retried load succeeds.
        waitFor(() -> tabs(menu).getChildCount() == 6);

        // An intent with no channel extra also ends in the retry text, even though the server is
        // back.
        MenuActivity noChannel = Robolectric.buildActivity(MenuActivity.class, new Intent()).setup().get();
        waitFor(() -> text(noChannel, R.id.listHelpText).equals(retry));
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        MenuActivity menu = startApp();
        // dispatchKeyEvent returns true when the back key was handled.
        assertTrue(menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(menu.isFinishing());
    }

    // The pages: lists, the adapter's rows, images, the content screen, single contents.

    @Test
    public void listPageShowsItsItemsUnderItsAdsAndARowTapOpensOne() throws Exception {
        MenuActivity menu = startApp();
        // Page 1 is a list, and listOf waits until its adapter holds data.
        MyImageAdapter items = listOf(menu, 1);
        assertEquals(2, items.getDataCount());
        assertEquals("新桥通车", items.getItem(0).getTitle()); // newest first
        TsouListView page = (TsouListView) page(menu, 1);
        ListView list = page.findViewById(R.id.xListView);
        // One header row, the page's ads, sits above the items.
        assertEquals(1, list.getHeaderViewsCount());
        // Position 2 skips the header at 0 and the first item at 1, so it opens item index 1, the
        // second title.
        list.performItemClick(null, 2, 0);
        // The tapped row's bean travels to the next screen as the serializable ExtraData extra.
        ImageListBean open = (ImageListBean) shadowOf(menu).getNextStartedActivity().getSerializableExtra("ExtraData");
        assertEquals("茶博会开幕", open.getTitle());
    }

    @Test
    public void gridImagesLoadAndASecondRowCellOpensItsItem() throws Exception {
        MenuActivity menu = startApp();
        MyImageAdapter grid = listOf(menu, 0);
        TsouListView page = (TsouListView) page(menu, 0);
        waitFor(() -> page.getADLayout().getVisibility() == View.VISIBLE);
        // Row 1 is the grid's second row, and its first cell is the one tapped.
        XImageView cell = grid.getView(1, null, page).findViewById(R.id.imageViewList);
        waitFor(() -> cell.getDrawable() != null);
        cell.performClick();
        // The intent that the cell started is replayed to build the content screen.
        ImageContentActivity content = Robolectric.buildActivity(ImageContentActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("古桥", text(content, R.id.content_title));
        assertEquals("石拱古桥", text(content, R.id.content_des));
        // The large image arrives asynchronously, after the text is already set.
        waitFor(() -> ((XImageView) content.findViewById(R.id.content_image)).getDrawable() != null);
    }

    @Test
    public void singlePageShowsTheChannelsContent() throws Exception {
        MenuActivity menu = startApp();
        View page = page(menu, 4);
        // Page 4 holds a single content rather than a list, and its title fills in once loaded.
        waitFor(() -> text(page, R.id.content_title).equals("城市简介"));
        assertEquals("这是一座山水相依的茶乡小城。", text(page, R.id.content_des));
    }

    // The title bar's right button: publish, reload on return, search.

    private static Intent tapButton(MenuActivity menu, int tab) {
        // Selects the tab first because the right button's visibility, label and action follow the
        // current page; returns the intent its click started.
        selectTab(menu, tab);
        View button = menu.findViewById(R.id.main_right_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    private static void submit(Activity activity, int field, String text, int button) {
        ((TextView) activity.findViewById(field)).setText(text);
        // The field's text is set before the click so the submit handler reads it.
        activity.findViewById(button).performClick();
    }

    @Test
    public void blogPostIsPublishedAndShowsFirstOnReturn() throws Exception {
        MenuActivity menu = startApp();
        selectTab(menu, 5); // a search page sets the button's click listener first
        Intent edit = tapButton(menu, 2);
        // On the forum tab, the button carries the publish label.
        assertEquals("发布", text(menu, R.id.main_right_btn));
        assertEquals(EditBBSReport.class.getName(), edit.getComponent().getClassName());
        // The Extra int tells the edit screen which kind of report it posts.
        assertEquals(EditBBSReport.TASK_BBSREPORT, edit.getIntExtra("Extra", 0));
        assertEquals("103", edit.getStringExtra("ExtraChid"));
        assertEquals("论坛", edit.getStringExtra("ExtraTitle"));

        EditBBSReport report = Robolectric.buildActivity(EditBBSReport.class, edit).setup().get();
        submit(report, R.id.edit_title, "新帖", R.id.edit_submit);
        // After a successful post, the report screen closes itself with RESULT_OK.
        waitFor(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());

        // Handing RESULT_OK back to the menu for the edit intent is what makes the forum page
        // reload.
        shadowOf(menu).receiveResult(edit, Activity.RESULT_OK, null);
        MyImageAdapter list = adapter(page(menu, 2).findViewById(R.id.xListView));
        waitFor(() -> list.getDataCount() == 2); // reloaded from the first page
        // The new post comes first because the list is ordered newest first.
        assertEquals("新帖", list.getItem(0).getTitle());
    }

    @Test
    public void needsFormIsTitledAfterItsChannelAndAFailedPostStays() throws Exception {
        MenuActivity menu = startApp();
        Intent edit = tapButton(menu, 3);
        assertEquals(EditNeedsFbActivity.class.getName(), edit.getComponent().getClassName());
        // Joining the three extras into one string lets a single assertion check the type, the
        // type id and the channel together.
        assertEquals("needs 0 104", edit.getStringExtra("ExtraType") + " " + edit.getStringExtra("ExtraTypeID")
                + " " + edit.getStringExtra("ExtraChid"));
        EditNeedsFbActivity form = Robolectric.buildActivity(EditNeedsFbActivity.class, edit).setup().get();
        // The form's title is built from its channel's name.
        assertEquals("发布供求", form.getTitle().toString());
        stopServer();
        submit(form, R.id.edit_title, "出售", R.id.edit_submit);
        // A failed post only shows a toast, and the form stays open.
        waitFor(() -> "发布失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void searchFindsTitlesAndOpensAResult() throws Exception {
        MenuActivity menu = startApp();
        Intent open = tapButton(menu, 5);
        // Opening the search screen from its tab leaves this value in the shared search channel.
        assertEquals("112311", StaticConstant.searchChid);
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class, open).setup().get();
        ListView results = search.findViewById(R.id.xListView);
        // With the search-all flag on, a key searches every channel.
        submit(search, R.id.search_key, "茶", R.id.search_btn);
        waitFor(() -> adapter(results).getDataCount() == 3); // in every channel
        // Position 0 opens the first result because this list has no header ahead of it.
        results.performItemClick(null, 0, 0);
        assertEquals("茶博会开幕", ((ImageListBean) shadowOf(search).getNextStartedActivity()
                .getSerializableExtra("ExtraData")).getTitle());
        submit(search, R.id.search_key, "无此标题", R.id.search_btn);
        waitFor(() -> adapter(results).getDataCount() == 0);

        // With the flag off, search covers only searchChid and the channels under it; the flag is
        // put back at the end for the tests that follow.
        TsouConfig.IS_MENU_SEARCH_ALL = false;
        StaticConstant.searchChid = "102";
        StaticConstant.searchType = "news";
        // An empty key matches every title in scope.
        submit(search, R.id.search_key, "", R.id.search_btn);
        waitFor(() -> adapter(results).getDataCount() == 3); // 102 and 105 under it
        TsouConfig.IS_MENU_SEARCH_ALL = true;
    }

    @Test
    public void otherPagesHideTheButton() throws Exception {
        MenuActivity menu = startApp();
        // Only the forum, needs and search tabs (2, 3 and 5) show the button.
        for (int tab : new int[] {0, 1, 4}) {
            selectTab(menu, tab);
            assertEquals(View.GONE, menu.findViewById(R.id.main_right_btn).getVisibility());
        }
    }
}
