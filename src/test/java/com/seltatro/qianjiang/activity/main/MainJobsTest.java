/*
 * Drives the main bottom-menu activity through Robolectric against the Backend test server,
 * checking the screen's own jobs. These cover session renewal and the disabled-account warning,
 * the floating ad, night mode and theme colours, and back twice to exit. They also cover the
 * storage permission and SDK hooks, the daily weather, the update offer, the other tabs' pages, a
 * short menu table, a column added in the editor and the title strip widget. Each test builds a
 * fresh activity with start() and reads results back through the DAOs, shadows or reflection.
 * After clicks it idles the main looper, and it meets server answers with Backend.await or
 * settle().
 */
package com.seltatro.qianjiang.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.ChannelActivity;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.AdverDao;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.db.DatabaseHelper;
import com.seltatro.qianjiang.dataclass.AdverDataClass;
import com.seltatro.qianjiang.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.seltatro.qianjiang.dataclass.MenuClass;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.fragement.NewListFragement;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.view.ViewPagerIndicator;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.seltatro.qianjiang.webview.view.CommonWebView;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.TreeMap;

/** The main screen's and home page's own jobs; MainScreenTest covers tabs, columns and lists. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * The Robolectric application, fetched again before each test; the DAOs, shared preferences
     * and package manager are all reached through it.
     */
    private Context app;

    /**
     * Runs once for the class, before any activity is built, because every test's screen talks to
     * the server from its first start.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the session test can check that the user row's phoneCode ends up
        // equal to this device ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-main8");
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and first requests
     * exist on return. Each call builds a new activity over the same database.
     */
    private static ActivityController<MainActicityBottomMenu> start() {
        return Robolectric.buildActivity(MainActicityBottomMenu.class).setup();
    }

    /**
     * Reads user row 1, the one local user the activity keeps; it is null until a first start has
     * written it.
     */
    private UserClass user() {
        return new UserDao(app).queryForId(1);
    }

    /** The next screen the activity started, past the permission request. */
    private static Intent started(Activity activity) {
        // Takes intents off the started queue in order and drops those with neither a component
        // nor a MIME type. The APK install intent is kept because it has a type; null comes back
        // once the queue is empty.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null && intent.getType() == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs work posted to the main thread, such as fragment transactions and handlers, so
        // callers can assert right after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object get(Object o, String field) throws Exception {
        // Takes either an instance or a Class. For a Class it reads a static field with a null
        // receiver, which is how the SDK classes' lastResumed fields are read.
        Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o instanceof Class ? null : o);
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // Only the object's own class is searched, so the field must be declared there rather than
        // in a superclass, and only instance fields can be set.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    private static Fragment shownPage(MainActicityBottomMenu main) {
        // Returns the first fragment in the bottom content container that is not hidden, or null
        // when none is.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_mainbottom_content && !f.isHidden()) return f;
        }
        return null;
    }

    private static String loadedUrl(View view) {
        // Searches depth-first for the first CommonWebView and returns the URL its underlying
        // Android WebView last loaded, according to the shadow. It returns null when the tree
        // holds no web view or nothing has loaded.
        if (view instanceof CommonWebView) {
            return shadowOf((android.webkit.WebView) ((CommonWebView) view).getWebview().getView()).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) return url;
        }
        return null;
    }

    @Test
    public void theVisitKeepsOrRenewsTheSessionAndWarnsADisabledAccount() throws Throwable {
        // The first start creates the user row, with phoneCode taken from the ANDROID_ID and a
        // non-empty session.
        start();
        Backend.await(() -> user() != null);
        UserClass u = user();
        String session = u.getSessionId();
        assertEquals("device-main8", u.phoneCode);
        assertFalse(session.isEmpty());

        // the same session comes back: the login stays
        u.setToken("t1");
        u.setTelephone("13800000000");
        u.setIs_login(1);
        // Setting phoneCode to "old" gives the await a marker. The row only goes back to the
        // device ID once this start's visit has been handled, so the assertions after it see that
        // visit's result.
        u.setPhoneCode("old");
        new UserDao(app).update(u);
        start();
        Backend.await(() -> "device-main8".equals(user().phoneCode));
        assertEquals(session, user().getSessionId());
        assertEquals("t1", user().getToken());
        assertEquals(1, user().is_login);

        // a session the stand-in does not know: a new one, and the user is logged out locally
        u = user();
        // For an unknown session, the token, telephone, image URL and unionId must all be cleared.
        // Their concatenation equals "" only if each is an empty string, since a null would print
        // as "null".
        u.setSessionId("stale");
        u.setImg_url("http://img/a.png");
        u.setUnionId("union");
        u.setPhoneCode("old");
        new UserDao(app).update(u);
        start();
        Backend.await(() -> "device-main8".equals(user().phoneCode));
        u = user();
        assertNotEquals("stale", u.getSessionId());
        assertEquals("", u.getToken() + u.telephone + u.img_url + u.getUnionId());
        assertEquals(0, u.is_login);

        // the token of a disabled account (1002 in the stand-in's data)
        TreeMap<String, Object> login = new TreeMap<>();
        login.put("telephone", "13900000000");
        login.put("password", "123456");
        // Logs in synchronously through xUtils and stores the returned token on the local row, so
        // the next start sends a disabled account's token.
        u.setToken(new JSONObject(x.http().postSync(Net.login(login), String.class)).getJSONObject("data").getString("token"));
        new UserDao(app).update(u);
        // Clears earlier toasts, so the latest toast can only come from the start that follows.
        ShadowToast.reset();
        start();
        Backend.await(() -> "您的账户已被禁用,部分功能将无法正常使用！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFloatingAdShowsOnTheFirstColumnOnlyAndStaysClosedForADay() throws Exception {
        MainActicityBottomMenu main = start().get();
        View ad = main.findViewById(R.id.main_advertising_layout);
        // The ad shows asynchronously, so the await also requires its image to be set.
        Backend.await(() -> ad.getVisibility() == View.VISIBLE && ((ImageView) main.findViewById(R.id.iv_advertising)).getDrawable() != null);

        ad.performClick();
        // Clicking the ad opens X5Activity with a NewListInfo extra under "newscontent". The
        // assertion joins shareTitle, synopsis, id and sourceType with '|' to check all four in
        // one comparison.
        Intent intent = started(main);
        assertEquals(X5Activity.class.getName(), intent.getComponent().getClassName());
        NewListItemDataClass.NewListInfo info = (NewListItemDataClass.NewListInfo) intent.getSerializableExtra("newscontent");
        assertTrue(info.url.endsWith("/page/ad7.html"));
        assertEquals("黔江避暑季开幕|来黔江过一个清凉的夏天|7|27", info.shareTitle + "|" + info.synopsis + "|" + info.id + "|" + info.sourceType);

        ViewPagerIndicator strip = main.findViewById(R.id.id_indicator);
        // Selecting the second column hides the ad, and returning to the first shows it again. Tab
        // 2 hides it and tab 1 brings it back, so the ad is tied to column one of the news tab.
        strip.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ad.getVisibility());
        strip.getChildAt(0).performClick();
        Backend.await(() -> ad.getVisibility() == View.VISIBLE);
        click(main, R.id.rl_bottom_menu2);
        assertEquals(View.GONE, ad.getVisibility());
        click(main, R.id.rl_bottom_menu1);
        assertEquals(View.VISIBLE, ad.getVisibility());

        // The close button hides the ad and writes a close time into row 1 of the ad table. While
        // that time is recent, returning to tab 1 keeps the ad hidden.
        click(main, R.id.main_advertising_close_layout);
        assertEquals(View.GONE, ad.getVisibility());
        AdverDataClass row = new AdverDao(main).queryForId(1);
        assertNotNull(row.getColseTime());
        click(main, R.id.rl_bottom_menu2);
        click(main, R.id.rl_bottom_menu1);
        assertEquals(View.GONE, ad.getVisibility());

        row.setColseTime("2000-01-01 08:00:00"); // closed long ago
        // With the stored close time far in the past, the next return to tab 1 shows the ad again.
        // This proves the close time is checked each time tab 1 comes back, not only at start.
        new AdverDao(main).update(row);
        click(main, R.id.rl_bottom_menu2);
        click(main, R.id.rl_bottom_menu1);
        assertEquals(View.VISIBLE, ad.getVisibility());
    }

    @Test
    public void theOverlayFollowsNightModeAndTheThemePaintsTheBottomBar() throws Exception {
        // The theme config comes from a singleton shared by all tests in the process. Its fields
        // are set before the activity starts, and the finally block blanks them so no other test
        // sees these colours.
        Object theme = ThemeConfigsUtilsJava.getInstance().getThemeConfigEntity();
        set(theme, "themeBottomNavBgcolor", "#FF203040");
        set(theme, "themeBottomCheckedColor", "#FFAA0000");
        set(theme, "themeBottomUncheckedColor", "#FF00AA00");
        try {
            ActivityController<MainActicityBottomMenu> controller = start();
            MainActicityBottomMenu main = controller.get();
            // Tab 1 is selected at start, so its label takes the checked colour and tab 2's label
            // the unchecked one.
            assertEquals(0xFF203040, ((ColorDrawable) main.findViewById(R.id.llMainBottomMenu).getBackground()).getColor());
            assertEquals(0xFFAA0000, ((TextView) main.findViewById(R.id.tv_bottom_menu1)).getCurrentTextColor());
            assertEquals(0xFF00AA00, ((TextView) main.findViewById(R.id.tv_bottom_menu2)).getCurrentTextColor());

            View overlay = main.findViewById(R.id.lldaynighmode);
            // The overlay is transparent in day mode. pause/resume makes the activity read setting
            // row 1 again, giving 0x99000000 (black at alpha 153 of 255) in night mode and
            // transparent once more after switching back.
            assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
            SettingClass setting = new SettingDao(main).queryForId(1);
            setting.setIsNightStyle(1);
            setting.update();
            controller.pause().resume();
            assertEquals(0x99000000, ((ColorDrawable) overlay.getBackground()).getColor());
            setting.setIsNightStyle(0);
            setting.update();
            controller.pause().resume();
            assertEquals(0x00000000, ((ColorDrawable) overlay.getBackground()).getColor());
        } finally {
            for (String f : new String[]{"themeBottomNavBgcolor", "themeBottomCheckedColor", "themeBottomUncheckedColor"}) set(theme, f, "");
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        MainActicityBottomMenu main = start().get();
        // Only ACTION_DOWN is sent, and the same event object is reused for all three presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the second press counts as a new first press:
        // a second toast and no finish. The third press comes about 1000 ms after the second,
        // inside the window, and finishes the activity.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        Thread.sleep(1000);
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    private static boolean x5Files(Context context) {
        // X5 preloading is detected by any entry in the app's data directory whose name starts
        // with "app_tbs".
        for (String name : context.getDataDir().list()) if (name.startsWith("app_tbs")) return true;
        return false;
    }

    @Test
    public void storagePermissionPreloadsX5AndTheSdkStandInsFollowSwitchesAndTheScreen() throws Exception {
        ActivityController<MainActicityBottomMenu> controller = start();
        MainActicityBottomMenu main = controller.get();
        // The first start asks for storage permission, and no X5 files exist before it is granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(x5Files(main));
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is made on the shadow application and the callback is called directly with a
        // request code, since the test itself stands in for the system's answer.
        main.onRequestPermissionsResult(263, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Backend.await(() -> x5Files(main)); // the X5 core's preload set up its folder

        // The lastResumed static fields record the last activity resumed through these classes and
        // start out null. With the KET_JPUSH and KET_UMENG switches on, one pause/resume makes the
        // activity report its own class name to both.
        assertNull(get(cn.jpush.android.api.JPushInterface.class, "lastResumed"));
        assertNull(get(com.umeng.analytics.MobclickAgent.class, "lastResumed"));
        SPreferencesmyy.setData(main, Configs.KET_JPUSH, true);
        SPreferencesmyy.setData(main, Configs.KET_UMENG, true);
        controller.pause().resume();
        assertEquals(MainActicityBottomMenu.class.getName(), get(cn.jpush.android.api.JPushInterface.class, "lastResumed"));
        assertEquals(MainActicityBottomMenu.class.getName(), get(com.umeng.analytics.MobclickAgent.class, "lastResumed"));

        // The private client field must be connected with one started action while the screen
        // runs. pause().stop() must disconnect it and end that action.
        GoogleApiClient client = (GoogleApiClient) get(main, "client");
        assertTrue(client.isConnected());
        assertEquals(1, client.startedActions.size());
        controller.pause().stop();
        assertFalse(client.isConnected());
        assertEquals(0, client.startedActions.size());
    }

    @Test
    public void theWeatherShowsOnTheFirstStartOfADayOnly() throws Exception {
        start();
        // F1_firstf.instance holds the home page created last, so each start replaces it; the
        // inequality check after the second start relies on this.
        F1_firstf first = F1_firstf.instance;
        // The weather label reads as the low-high range followed by the degree sign and C.
        Backend.await(() -> "18-26\u00B0C".equals(first.tv_main_weather.getText().toString()) && first.iv_main_weather.getDrawable() != null);

        start(); // the same day
        F1_firstf second = F1_firstf.instance;
        assertNotEquals(first, second);
        // Nothing changes that could be awaited, so settle() gives any answer time to arrive
        // before checking that the label stayed empty.
        settle();
        assertEquals("", second.tv_main_weather.getText().toString());

        // An earlier day stored as the last weather fetch makes the next start fetch the weather
        // again.
        app.getSharedPreferences("isFirst", 0).edit().putString("firstGetWeatherDataTime", "20000101").commit(); // a new day
        start();
        F1_firstf third = F1_firstf.instance;
        Backend.await(() -> "18-26\u00B0C".equals(third.tv_main_weather.getText().toString()));
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenNewerAndResumesOnceInstallsAreAllowed() throws Exception {
        PackageManager pm = app.getPackageManager();
        // The installed versionCode is set through the shadow package info; a value equal to the
        // offered version must bring no dialog.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2; // as new as the stand-in's
        start();
        settle();
        assertNull(offer());

        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        MainActicityBottomMenu main = start().get();
        Backend.await(() -> offer() != null);
        AlertDialog offer = offer();
        assertEquals("发现新版本 1.1.0", shadowOf(offer).getTitle().toString());
        // The positive button starts the settings screen for unknown app sources for a result. The
        // test then allows installs and hands back RESULT_OK, after which the activity starts an
        // intent with the APK MIME type.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());

        shadowOf(pm).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null
                && "application/vnd.android.package-archive".equals(shadowOf(main).peekNextStartedActivity().getType()));
        // Intents started before the install intent lack both component and type, so started()
        // skips them and returns the install intent, whose data path ends in update.apk.
        assertTrue(started(main).getData().getPath().endsWith("update.apk"));
    }

    /** Gives an answer that is not awaited time to arrive (the stand-in answers in milliseconds). */
    private static void settle() throws InterruptedException {
        // A fixed one-second wait, then an idle so that callbacks posted by the answer run on the
        // main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The update offer: the shown dialog that is not a page's progress dialog. */
    private static AlertDialog offer() {
        // ProgressDialog is an AlertDialog subclass, so it is excluded; the first other shown
        // AlertDialog is returned, or null when there is none.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof android.app.ProgressDialog)) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void theOtherTabsShowTheirPagesAndNames() throws Exception {
        MainActicityBottomMenu main = start().get();
        click(main, R.id.rl_bottom_menu2);
        // Tabs 2 and 5 show web pages and are compared against Net URL constants, while tabs 3 and
        // 4 are told apart by their title text.
        assertEquals(Net.WEBURLNEWF2, loadedUrl(shownPage(main).getView()));
        click(main, R.id.rl_bottom_menu5);
        assertEquals(Net.WEBURLF5, loadedUrl(shownPage(main).getView()));
        click(main, R.id.rl_bottom_menu3);
        assertEquals("便民", ((TextView) shownPage(main).getView().findViewById(R.id.tv_plain_title)).getText().toString());
        click(main, R.id.rl_bottom_menu4);
        assertEquals("生活", ((TextView) shownPage(main).getView().findViewById(R.id.tv_plain_title)).getText().toString());
    }

    @Test
    public void aMenuTableOfThreeRowsStartsAndTabsWithoutARowGetTheirIconsBack() throws Exception {
        // Removing these two menu rows leaves three. The test then expects the icons of tabs 4, 5
        // and 1 to be plain ColorDrawables, using the theme colour while pressed and
        // tab_icon_normal otherwise.
        DatabaseHelper.getHelper(app).getDao(MenuClass.class).deleteById(904);
        DatabaseHelper.getHelper(app).getDao(MenuClass.class).deleteById(911);
        MainActicityBottomMenu main = start().get();
        int pressed = app.getResources().getColor(R.color.app_theme_color), normal = app.getResources().getColor(R.color.tab_icon_normal);
        click(main, R.id.rl_bottom_menu4);
        assertEquals(pressed, ((ColorDrawable) ((ImageView) main.findViewById(R.id.iv_bottom_menu4)).getDrawable()).getColor());
        click(main, R.id.rl_bottom_menu5);
        assertEquals(normal, ((ColorDrawable) ((ImageView) main.findViewById(R.id.iv_bottom_menu4)).getDrawable()).getColor());
        click(main, R.id.rl_bottom_menu1);
        assertEquals(normal, ((ColorDrawable) ((ImageView) main.findViewById(R.id.iv_bottom_menu5)).getDrawable()).getColor());
        assertEquals(pressed, ((ColorDrawable) ((ImageView) main.findViewById(R.id.iv_bottom_menu1)).getDrawable()).getColor());
    }

    @Test
    public void aColumnWithoutATemplateCodeCanBeAddedInTheEditor() throws Exception {
        ColumnsInfo c = new ColumnsInfo();
        c.id = "920";
        c.name = "公告";
        c.parentCode = "890";
        c.code = "890.920";
        // A column with parentCode "890", code "890.920" and no templetCode. It starts out absent
        // from the strip and is listed among the hidden columns in the editor.
        DatabaseHelper.getHelper(app).getDao(ColumnsInfo.class).create(c); // not shown, no templetCode
        MainActicityBottomMenu main = start().get();
        // The rotate image starts ChannelActivity. Robolectric does not link the two activities,
        // so the test builds the editor from that intent, adds the first hidden row, presses back,
        // and hands the result to the main screen by hand.
        click(main, R.id.id_rotat_imageView);
        Intent request = started(main);
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, request).setup().get();
        ListView hidden = channel.findViewById(R.id.lv_channel_hide);
        hidden.performItemClick(hidden.getAdapter().getView(0, null, hidden), 0, 0);
        channel.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ViewPagerIndicator strip = main.findViewById(R.id.id_indicator);
        // The added column is appended as the ninth title (index 8), and the pager count grows to
        // 9 to match.
        assertEquals("公告", ((TextView) strip.getChildAt(8)).getText().toString());
        assertEquals(9, F1_firstf.instance.mViewPager.getAdapter().getCount());
        F1_firstf.instance.mViewPager.setCurrentItem(8); // its page is built as a plain news list
        shadowOf(Looper.getMainLooper()).idle();
        // Without a templetCode, the pager's page at position 8 is still built, as a
        // NewListFragement.
        assertTrue(F1_firstf.instance.mViewPager.getAdapter().instantiateItem(F1_firstf.instance.mViewPager, 8) instanceof NewListFragement);
    }

    @Test
    public void anIndicatorDrawsBeforeItsTitlesAndPagerAndInflatesWithChildren() throws Exception {
        MainActicityBottomMenu main = start().get();
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888));
        ViewPagerIndicator strip = new ViewPagerIndicator(main);
        // Drawing with no titles, and then with titles but no pager, must not throw.
        // setTabItemTitles adds one child per title.
        strip.draw(canvas); // no titles yet
        strip.setTabItemTitles(Arrays.asList("一", "二"));
        strip.draw(canvas); // titles, no pager yet
        assertEquals(2, strip.getChildCount());

        ViewPagerIndicator inflated = new ViewPagerIndicator(main);
        inflated.addView(new TextView(main), new android.widget.LinearLayout.LayoutParams(10, 10));
        // onFinishInflate is protected, so it is reached by reflection on View. After it runs,
        // each existing child's width is set to a quarter of the screen width.
        Method finish = View.class.getDeclaredMethod("onFinishInflate");
        finish.setAccessible(true);
        finish.invoke(inflated); // as the inflater calls it after a layout's children
        assertEquals(inflated.getScreenWidth() / 4, inflated.getChildAt(0).getLayoutParams().width);
    }
}
