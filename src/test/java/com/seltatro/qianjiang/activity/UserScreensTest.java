/*
 * Drives the main screen, search, channel editor, personal centre and login screens under
 * Robolectric against the backend that Backend.start brings up once for the class. Each test
 * begins with startMain, then clicks views, catches the Intent each click starts with next, and
 * builds the target activity from that Intent by hand, since Robolectric records started
 * activities without launching them. Results go back by passing a finished activity's result code
 * and Intent to receiveResult on its caller. The list helpers read adapters directly, so they see
 * every item, not only the rows laid out on screen.
 */
package com.seltatro.qianjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.firstpage.LoginActivity;
import com.seltatro.qianjiang.activity.firstpage.PersonalCenterActivity;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.view.ViewPagerIndicator;
import com.seltatro.qianjiang.webview.controller.X5Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home page's search, column editor and user centre with its login. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Runs once for the class, so all three tests share one backend and whatever state the earlier
     * ones leave on it.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Builds the main activity through its whole lifecycle after fixing the device id, so every
     * test starts from the same stored user.
     */
    private static MainActicityBottomMenu startMain() throws Exception {
        // the device id the visit sends as phoneCode
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-user");
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        // Both conditions must hold before returning: F1_firstf.instance is what the pager test
        // reads, and row 1 is the user record the login test takes its session from.
        Backend.await(() -> F1_firstf.instance != null && new UserDao(main).queryForId(1) != null);
        return main;
    }

    /** The next screen started from the activity (the permission request, which names no screen, skipped). */
    private static Intent next(Activity from, Class<?> screen) {
        // Started activities queue up in the shadow; entries with a null component are drained
        // until one names a screen, and the assertions fail if the queue runs dry first or a
        // different screen comes up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Joins the adapter's items with single spaces: news items give their title, anything else its
     * toString, so history keywords and channel names come out as written; an empty adapter gives
     * the empty string after trim.
     */
    private static String items(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            s.append(item instanceof NewListItemDataClass.NewListInfo ? ((NewListItemDataClass.NewListInfo) item).title : item).append(' ');
        }
        return s.toString().trim();
    }

    /** The row the list's adapter draws at the position. */
    private static View row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row not attached to the list;
        // clicks on it reach the listeners the adapter set on it, which is how a result row and
        // the up arrow are pressed.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // The position is passed as both position and id; the main looper is idled afterwards so
        // work posted by the click handler runs before the test checks.
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void searchListsTheNewsOfAKeywordOpensTheirDetailAndKeepsTheKeywords() throws Exception {
        MainActicityBottomMenu main = startMain();
        main.findViewById(R.id.jump_to_search).performClick();
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, next(main, NewsSearchActivity.class)).setup().get();
        ListView results = search.findViewById(R.id.lv_search_result);
        type(search, R.id.et_search_keyword, "高速");
        search.findViewById(R.id.tv_search_do).performClick();
        // Waiting on the count rather than a fixed delay lets the asynchronous search finish; 2
        // and then 4 are the match counts the backend's news holds for the two keywords.
        Backend.await(() -> results.getAdapter().getCount() == 2);
        type(search, R.id.et_search_keyword, "黔江");
        search.findViewById(R.id.tv_search_do).performClick();
        Backend.await(() -> results.getAdapter().getCount() == 4);
        // Four titles, not six, show the second search replaced the first list instead of adding
        // to it.
        assertEquals("【视频】航拍黔江新城 黔江区召开防汛工作会议 黔江至恩施高速加快建设 黔江发布夏季用电提示", items(results));
        assertEquals(View.VISIBLE, results.getVisibility());

        // Clicking the row view itself exercises the row's own click handler; the detail Intent
        // must carry that item, id 89102, under the newscontent extra.
        row(results, 1).performClick();
        Intent detail = next(search, X5Activity.class);
        assertEquals("89102", ((NewListItemDataClass.NewListInfo) detail.getSerializableExtra("newscontent")).id);

        // the search icon opens the screen again, the keywords listed newest first; a tap on one searches it
        main.findViewById(R.id.themeHomeSearchIconImg).performClick();
        NewsSearchActivity again = Robolectric.buildActivity(NewsSearchActivity.class, next(main, NewsSearchActivity.class)).setup().get();
        ListView history = again.findViewById(R.id.lv_search_record);
        assertEquals("黔江 高速", items(history));
        // Position 1 is the older keyword; tapping it searches it and moves it to the front, so
        // the order flips in the last assertion.
        tap(history, 1);
        ListView found = again.findViewById(R.id.lv_search_result);
        Backend.await(() -> found.getAdapter().getCount() == 2);
        assertEquals("端午期间高速免费吗 黔江至恩施高速加快建设", items(found));
        assertEquals("高速 黔江", items(history));
    }

    @Test
    public void theColumnEditorHidesShowsAndReordersColumnsAndTheStripFollows() throws Exception {
        MainActicityBottomMenu main = startMain();
        PagerAdapter pages = F1_firstf.instance.mViewPager.getAdapter();
        // The page object at index 2 is taken before the edit; after the column moves to the front
        // the same instance must come back at index 0, so the adapter keeps existing pages instead
        // of creating new ones.
        Object newsPage = pages.instantiateItem(F1_firstf.instance.mViewPager, 2); // 影讯
        ViewPagerIndicator strip = main.findViewById(R.id.id_indicator);
        strip.getChildAt(7).performClick(); // 理论, the last column: the edit keeps only seven
        // The request Intent is kept so the editor's result can later be delivered against it.
        main.findViewById(R.id.id_rotat_imageView).performClick();
        Intent request = next(main, ChannelActivity.class);
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, request).setup().get();
        ListView shown = channel.findViewById(R.id.lv_channel_show), hidden = channel.findViewById(R.id.lv_channel_hide);
        assertEquals("黔江 热点 影讯 商讯 分享 教育 职教 理论", items(shown));
        assertEquals("", items(hidden));

        tap(shown, 1); // 热点 hidden
        tap(shown, 2); // 商讯 hidden
        tap(hidden, 0); // 热点 shown again, at the end
        row(shown, 1).findViewById(R.id.tv_channel_up).performClick(); // 影讯 up
        // Trace: start 黔江 热点 影讯 商讯 分享 教育 职教 理论; hiding index 1 and then index 2 (by then 商讯)
        // leaves six, showing 热点 again appends it as seventh, and moving index 1 (影讯) up swaps it
        // with 黔江.
        assertEquals("影讯 黔江 分享 教育 职教 理论 热点", items(shown));
        assertEquals("商讯", items(hidden));

        // Back finishes the editor with its result; the test hands the code and Intent to the main
        // activity itself and idles so the strip and pager can rebuild.
        channel.onBackPressed();
        assertTrue(channel.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) titles.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        assertEquals("影讯 黔江 分享 教育 职教 理论 热点", titles.toString().trim());
        // Seven pages, one fewer than the eight columns at the start, because 商讯 stays hidden.
        assertEquals(7, pages.getCount());
        assertSame(newsPage, pages.instantiateItem(F1_firstf.instance.mViewPager, 0));
        // the strip, the pager and F1 are on the same page, one that exists
        assertEquals(F1_firstf.instance.mViewPager.getCurrentItem(), F1_firstf.instance.mCurrentPosition);
        // Column 7 was selected before the edit; with seven pages left the current position has to
        // fall back into 0 to 6.
        assertTrue(F1_firstf.instance.mCurrentPosition < 7);

        // the editor opens with the stored choice
        main.findViewById(R.id.id_rotat_imageView).performClick();
        Intent reopened = next(main, ChannelActivity.class);
        // Read straight from the launch Intent, so the check covers what the main screen hands the
        // editor, not what the editor shows.
        assertEquals("[影讯, 黔江, 分享, 教育, 职教, 理论, 热点]", reopened.getStringArrayListExtra("iteminformation").toString());
        assertEquals("[商讯]", reopened.getStringArrayListExtra("iteminformationother").toString());
    }

    @Test
    public void theUserCentreOffersLoginAndShowsTheUserLoggedInThroughTheServer() throws Exception {
        MainActicityBottomMenu main = startMain();
        // Captured before login so the test can show that login keeps the same session id on the
        // same row.
        String session = new UserDao(main).queryForId(1).getSessionId();
        main.findViewById(R.id.themeHomeUserIconImg).performClick();
        ActivityController<PersonalCenterActivity> centre = Robolectric.buildActivity(PersonalCenterActivity.class,
                next(main, PersonalCenterActivity.class)).setup();
        assertEquals("未登录", text(centre.get(), R.id.tv_user_name));

        centre.get().findViewById(R.id.tv_user_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(centre.get(), LoginActivity.class)).setup().get();
        type(login, R.id.et_login_telephone, "13800000000");
        type(login, R.id.et_login_password, "654321");
        login.findViewById(R.id.tv_login_do).performClick();
        // The reply arrives asynchronously, so the error toast is what the test waits for; the
        // screen must stay open and is_login stay 0.
        Backend.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(0, new UserDao(main).queryForId(1).is_login);

        type(login, R.id.et_login_password, "123456");
        login.findViewById(R.id.tv_login_do).performClick();
        // With the right password the screen finishes with RESULT_OK, and row 1 is updated in
        // place: logged in, phone stored, a 32-character token, an avatar URL from the server and
        // the earlier session id kept.
        Backend.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserClass user = new UserDao(main).queryForId(1);
        assertEquals(1, user.is_login);
        assertEquals("13800000000", user.telephone);
        assertEquals(32, user.getToken().length());
        assertTrue(user.img_url.endsWith("/img/avatar1001.png"));
        assertEquals(session, user.getSessionId());

        // Pausing and resuming the same centre, rather than building a new one, checks that it
        // reloads the user on resume and hides the login link.
        centre.pause().resume();
        assertEquals("13800000000", text(centre.get(), R.id.tv_user_name));
        assertEquals(View.GONE, centre.get().findViewById(R.id.tv_user_login).getVisibility());
    }
}
