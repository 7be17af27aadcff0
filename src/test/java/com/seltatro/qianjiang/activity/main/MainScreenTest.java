/*
 * Checks the program's start with Robolectric against the Backend test server: the five bottom
 * tabs and their colours, the home page's column strip and first news list, switching columns and
 * tabs, pull to refresh with paging to the end, and opening a row's detail. startMain builds the
 * activity and waits until column 0's list holds five rows, so every test begins from a loaded
 * home page. list() reaches a column's XListView through the pager adapter of the static
 * F1_firstf.instance, while row lookups, pulls and row counts go through Backend's static helpers.
 */
package com.seltatro.qianjiang.activity.main;

import static com.seltatro.qianjiang.Backend.findText;
import static com.seltatro.qianjiang.Backend.pull;
import static com.seltatro.qianjiang.Backend.row;
import static com.seltatro.qianjiang.Backend.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.fivepage.F5_fivef;
import com.seltatro.qianjiang.activity.fourpage.F4_fourf;
import com.seltatro.qianjiang.activity.secondpage.F2_secondf;
import com.seltatro.qianjiang.fragement.ConvenienceFragment;
import com.seltatro.qianjiang.view.ViewPagerIndicator;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.seltatro.qianjiang.webview.view.CommonWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The program's start: main screen, bottom tabs, the home page's columns and news lists, a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Runs once for the class, before any activity is built.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private static MainActicityBottomMenu startMain() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        // Five rows is the first page of column 0; the paging test counts up from it (5, then 7).
        Backend.await(() -> rows(list(0)) == 5);
        return main;
    }

    /** The news list of the home page's column at the given position. */
    private static XListView list(int column) {
        // instantiateItem on the pager adapter returns the column's fragment. Until that
        // fragment's view exists, the method returns null instead of a list.
        Fragment page = (Fragment) F1_firstf.instance.mViewPager.getAdapter()
                .instantiateItem(F1_firstf.instance.mViewPager, column);
        return page.getView() == null ? null : (XListView) page.getView().findViewById(R.id.xlvinformationitem);
    }

    private static Fragment shownPage(MainActicityBottomMenu main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_mainbottom_content && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * The label's current text colour is how the tests tell the selected tab from the others.
     */
    private static int color(MainActicityBottomMenu main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void startShowsFiveTabsTheNewsColumnsAndTheFirstColumnsList() throws Exception {
        MainActicityBottomMenu main = startMain();
        int[] tabs = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
        StringBuilder names = new StringBuilder();
        for (int id : tabs) names.append(((TextView) main.findViewById(id)).getText()).append(' ');
        // Each label is followed by a space, so the expected string ends with one.
        assertEquals("新闻 政务 便民 生活 活动 ", names.toString());
        // Tab 1 is selected at start, so its colour must differ from tab 2's.
        assertNotEquals(color(main, R.id.tv_bottom_menu1), color(main, R.id.tv_bottom_menu2));
        assertTrue(shownPage(main) instanceof F1_firstf);

        ViewPagerIndicator strip = main.findViewById(R.id.id_indicator);
        assertEquals("黔江", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("热点", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("影讯", ((TextView) strip.getChildAt(2)).getText().toString());
        // the first column's page from the stand-in, its carousel above the rows
        assertTrue(row(list(0), "黔江区召开防汛工作会议") != null);
        assertTrue(row(list(0), "黔江城市峡谷迎来游客高峰") != null);
    }

    @Test
    public void bottomTabsSwitchPagesAndTabOneComesBackAsItWas() throws Exception {
        MainActicityBottomMenu main = startMain();
        Fragment home = shownPage(main);
        // The reference colours are taken at start, when tab 1 is selected and tab 2 is not, and
        // every other tab is then expected to use the same pair.
        int pressed = color(main, R.id.tv_bottom_menu1), normal = color(main, R.id.tv_bottom_menu2);
        int[] tabs = {R.id.rl_bottom_menu2, R.id.rl_bottom_menu3, R.id.rl_bottom_menu4, R.id.rl_bottom_menu5};
        int[] texts = {R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
        Class<?>[] pages = {F2_secondf.class, ConvenienceFragment.class, F4_fourf.class, F5_fivef.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pressed, color(main, texts[i]));
            assertEquals(normal, color(main, R.id.tv_bottom_menu1));
            assertTrue(pages[i].isInstance(shownPage(main)));
        }
        main.findViewById(R.id.rl_bottom_menu1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 1 comes back as the same fragment instance with five rows still listed, so the home
        // page is kept, not rebuilt, while other tabs show.
        assertSame(home, shownPage(main));
        assertEquals(normal, color(main, R.id.tv_bottom_menu5));
        assertEquals(5, rows(list(0)));
    }

    @Test
    public void aColumnTitleOrASwipeSelectsThatColumnAndLoadsItsList() throws Exception {
        MainActicityBottomMenu main = startMain();
        ViewPagerIndicator strip = main.findViewById(R.id.id_indicator);
        strip.getChildAt(1).performClick();
        // A title click must move both the home page's mCurrentPosition and the pager, and the
        // selected column's list loads on selection.
        Backend.await(() -> F1_firstf.instance.mCurrentPosition == 1 && rows(list(1)) > 0);
        assertEquals(1, F1_firstf.instance.mViewPager.getCurrentItem());
        assertTrue(row(list(1), "端午期间高速免费吗") != null);
        // The selected title's colour differs from the others. After moving to column 2, titles 0
        // and 1 are both unselected and must share a colour.
        assertNotEquals(((TextView) strip.getChildAt(0)).getCurrentTextColor(), ((TextView) strip.getChildAt(1)).getCurrentTextColor());

        F1_firstf.instance.mViewPager.setCurrentItem(2);
        Backend.await(() -> F1_firstf.instance.mCurrentPosition == 2 && rows(list(2)) > 0);
        assertEquals(((TextView) strip.getChildAt(0)).getCurrentTextColor(), ((TextView) strip.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void pullsReloadAndPageTheListUntilTheEndAndNeedTheNetwork() throws Exception {
        startMain();
        XListView list = list(0);
        pull(list, 100, 500); // down: the first page again
        Backend.await(() -> rows(list) == 5 && findText(list, "黔江城市峡谷迎来游客高峰") != null);

        // The list is scrolled to its last row first, and the pull up after it must load the next
        // page: 5 rows become 7.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, 500, 100); // up: the next page after the last row
        Backend.await(() -> rows(list) == 7);

        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, 500, 100);
        // A third page brings no rows, so the list answers with the no-more-data toast and stays
        // at 7 rows.
        Backend.await(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, rows(list));

        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a pull down must show the poor-network toast at once; it is
        // checked right after the pull, with no await.
        shadowOf(cm).setActiveNetworkInfo(null);
        Backend.await(() -> list.getChildCount() > 0);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list, 100, 500);
        assertEquals("当前网络不佳", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewsRowOpensItsDetailWithTheTitleAndAddress() throws Exception {
        MainActicityBottomMenu main = startMain();
        row(list(0), "黔江区召开防汛工作会议").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(main).getNextStartedActivity(); // the permission request
        assertEquals(X5Activity.class.getName(), intent.getComponent().getClassName());

        // The detail activity built from that intent shows the row's title in its top bar and
        // loads the page whose URL ends in /page/89102.html; its back button finishes it.
        X5Activity detail = Robolectric.buildActivity(X5Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("黔江区召开防汛工作会议", ((TextView) detail.findViewById(R.id.tv_top_title)).getText().toString());
        CommonWebView web = findWebView(detail.getWindow().getDecorView());
        assertTrue(shadowOf((android.webkit.WebView) web.getWebview().getView()).getLastLoadedUrl().endsWith("/page/89102.html"));

        detail.findViewById(R.id.ll_back).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Searches depth-first from the given view and returns the first CommonWebView found, or null
     * when there is none.
     */
    private static CommonWebView findWebView(View view) {
        if (view instanceof CommonWebView) return (CommonWebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CommonWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
