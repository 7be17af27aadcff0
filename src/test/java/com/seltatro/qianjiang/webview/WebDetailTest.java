/*
 * Exercises the web detail activity X5Activity under Robolectric against a local HTTP backend that
 * is started once per class and whose base address prefixes the page and image URLs. Helpers build
 * the opening intent from an intentParam, an optional newscontent item and an optional flag, set
 * the activity up and drain the main looper, then reach the ShadowWebView behind the page. Tests
 * read that shadow's last loaded URL, including javascript: callbacks, to check what the screen
 * told the page. Dialog helpers click the top bar's more button and tap text in the newest dialog.
 * Tests share the settings and user rows in the app database and the backend's state, so a posted
 * comment stays in the served page HTML.
 */
package com.seltatro.qianjiang.webview;

import static com.seltatro.qianjiang.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient.FileChooserParams;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.ReadLocalImageActivity;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.dao.SettingDao;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass.NewListInfo;
import com.seltatro.qianjiang.dataclass.InfomationDetailDataClass;
import com.seltatro.qianjiang.dataclass.SettingClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.util.JavascriptInterfaceUtils;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.controller.X5Fragment;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;
import com.seltatro.qianjiang.webview.view.CommonTopBar;
import com.seltatro.qianjiang.webview.view.CommonWebView;
import com.umeng.socialize.ShareAction;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** The web detail screen: opening a page, back, the more dialog, the comment bar and the page bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailTest {
    /**
     * Root address returned by Backend.start; paths such as page/89103.html are appended to it
     * directly, so it carries any separator they need.
     */
    private static String base;

    /**
     * Runs once before any test, so every test and static helper sees the same running backend and
     * the same base.
     */
    @BeforeClass
    public static void startBackend() {
        base = Backend.start();
    }

    /** A news item of the stand-in's first column, as its list gives it. */
    private static NewListInfo news(String id) {
        // Builds a list item whose page lives on the backend, so news("89103") points at base +
        // "page/89103.html", the URL the tests expect the web view to load.
        NewListInfo info = new NewListInfo();
        // Both ids get the same value, so the screen finds the item whichever of the two fields it
        // reads.
        info.id = info.informationId = id;
        info.sourceType = "1";
        info.url = base + "page/" + id + ".html";
        return info;
    }

    /** The parameters a news list row opens its detail with. */
    private static WebViewIntentParam rowParam() {
        // Shows both the top and the bottom bar; the title is a single space, and the column id is
        // 891.
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setHideBottom(false);
        param.setBackMenu(true);
        param.setTitleTop(" ");
        param.setColumnsId("891");
        return param;
    }

    /**
     * setup() runs create, start and resume. The idle then drains the work those steps posted,
     * such as the fragment and the first page load, before anything is asserted. The controller is
     * returned so that callers can still pause, stop, destroy or recreate the activity.
     */
    private static ActivityController<X5Activity> start(Intent intent) {
        ActivityController<X5Activity> c = Robolectric.buildActivity(X5Activity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * The flag extra is added only when it is non-null; the tests pass "MyShoot" and "我的随手拍" to
     * select the shoot menus.
     */
    private static X5Activity open(WebViewIntentParam param, NewListInfo info, String flag) {
        Intent intent = new Intent().putExtra("intentParam", param).putExtra("newscontent", info);
        return start(flag == null ? intent : intent.putExtra("flag", flag)).get();
    }

    /**
     * The CommonWebView holds an X5 web view, and its getView() is cast to the platform WebView to
     * obtain Robolectric's shadow; the cast relies on that view being a platform WebView.
     */
    private static ShadowWebView web(Activity a) {
        return shadowOf((android.webkit.WebView) ((CommonWebView) a.findViewById(R.id.webView)).getWebview().getView());
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, which the tests compare against the expected state
     * of each bar.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Taps "more" and returns the share dialog. */
    private static Dialog more(Activity a) {
        // Idling after the click lets the dialog show. The latest dialog is only the share dialog
        // when nothing else opens a dialog in between.
        a.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * findText searches the dialog's whole view tree; a missing text makes performClick throw,
     * which fails the test. The idle runs whatever the click posted.
     */
    private static void tap(Dialog d, String text) {
        findText(d.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a bridge call as the page does, off the main thread. */
    private static void fromPage(Runnable call) throws Exception {
        // The page calls bridge methods off the main thread. join makes sure the call has returned
        // before the idle runs the work it posted to the main looper.
        Thread t = new Thread(call);
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Visit tracking logs under the VisitRecord tag; the tests wait for entries such as "into
     * 89103 recorded" and "out 89103 recorded".
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("VisitRecord").stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Reads the whole body as UTF-8 so the tests can look for posted comment text in the served
     * page.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Copies the backend's img/pic.png to the given path, creating parent directories first, and
     * returns the same path so a caller can use it inline.
     */
    private static String picture(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file); InputStream in = new URL(base + "img/pic.png").openStream()) {
            out.write(in.readAllBytes());
        }
        return path;
    }

    @Test
    public void aNewsRowAndIntentManagerOpenThePageWithItsBarsDetailAndVisits() throws Exception {
        // The main screen's first pager page holds the news list, whose row click opens the
        // detail.
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        Fragment page = (Fragment) F1_firstf.instance.mViewPager.getAdapter().instantiateItem(F1_firstf.instance.mViewPager, 0);
        // Waits until the fragment has a view and its list has more than five entries, loaded from
        // the backend.
        Backend.await(() -> page.getView() != null && ((XListView) page.getView().findViewById(R.id.xlvinformationitem)).getCount() > 5);
        XListView list = page.getView().findViewById(R.id.xlvinformationitem);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        int row = 0;
        while (!"89103".equals(((NewListInfo) rows.getWrappedAdapter().getItem(row)).id)) row++;
        rows.getWrappedAdapter().getView(row, null, list).performClick();
        // Started intents without a component are skipped until the one naming an activity is
        // reached.
        Intent intent = shadowOf(main).getNextStartedActivity();
        while (intent.getComponent() == null) intent = shadowOf(main).getNextStartedActivity();

        ActivityController<X5Activity> c = start(intent);
        X5Activity detail = c.get();
        assertEquals("正阳新区新建三所学校", ((TextView) detail.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(View.VISIBLE, shown(detail, R.id.ll_back));
        assertEquals(View.VISIBLE, shown(detail, R.id.tv_right));
        assertEquals(View.VISIBLE, shown(detail, R.id.comment_bottom_view));
        assertEquals(base + "page/89103.html", web(detail).getLastLoadedUrl());
        // getBusinessDetail.html: the praise count reaches the bottom bar
        TextView praise = detail.findViewById(R.id.tv_comment_praise);
        // The praise count arrives asynchronously from the detail request, so the test polls for
        // it.
        Backend.await(() -> "赞 12".equals(praise.getText().toString()));
        // A white bottom bar is the day theme; compare the black one for picture sets below.
        assertEquals(Color.WHITE, ((ColorDrawable) detail.findViewById(R.id.ll_comment_bottom).getBackground()).getColor());
        // A visit is recorded as "into" on open and as "out" only after pause, stop and destroy.
        Backend.await(() -> logged("into 89103 recorded"));
        c.pause().stop().destroy();
        Backend.await(() -> logged("out 89103 recorded"));

        // IntentManager: a title that is an address shows as an image; no bottom bar, no back
        String url = base + "page/89102.html";
        // hideBottom receives an image URL as the title, which is why the title shows as an image
        // and the text title is invisible.
        IntentManager.intentToX5WebView(main, IntentManager.hideBottom(base + "img/logo.png"), IntentManager.setInfoUrl(url), 7);
        X5Activity linked = start(shadowOf(main).getNextStartedActivity()).get();
        assertEquals(View.VISIBLE, shown(linked, R.id.img_top_title));
        assertEquals(View.INVISIBLE, shown(linked, R.id.tv_top_title));
        assertEquals(View.GONE, shown(linked, R.id.comment_bottom_view));
        assertEquals(View.INVISIBLE, shown(linked, R.id.ll_back));
        assertEquals(url, web(linked).getLastLoadedUrl());
        Backend.await(() -> logged("into " + url + " recorded"));
        assertTrue(findText(more(linked).getWindow().getDecorView(), "微信") != null); // an item without a sourceType

        // a picture set opens in the black theme, its write box dark under the white text
        NewListInfo set = news("89104");
        // detailViewType "1" marks a picture set, which switches the comment bar to black with a
        // dark gray write box.
        set.detailViewType = "1";
        X5Activity black = open(rowParam(), set, null);
        assertEquals(Color.BLACK, ((ColorDrawable) black.findViewById(R.id.ll_comment_bottom).getBackground()).getColor());
        assertEquals(Color.DKGRAY, ((ColorDrawable) black.findViewById(R.id.tv_comment_write).getBackground()).getColor());
    }

    @Test
    public void backStepsThroughHistoryThenFinishesCloseFinishesBackMainAndAppReturn() {
        X5Activity a = open(rowParam(), news("89103"), null);
        ShadowWebView w = web(a);
        // Two history entries let the web view go back once; after that single step the back
        // button has nothing earlier to return to.
        w.pushEntryToHistory(base + "page/89103.html");
        w.pushEntryToHistory(base + "page/89102.html");
        a.findViewById(R.id.ll_back).performClick();
        assertEquals(1, w.getGoBackInvocations());
        assertEquals(View.VISIBLE, shown(a, R.id.tv_close));
        assertFalse(a.isFinishing());
        // With no history left, back finishes the activity with RESULT_OK instead of navigating.
        a.findViewById(R.id.ll_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        X5Activity closing = open(rowParam(), news("89103"), null);
        // The close button finishes at once, with the same result code, whatever the history
        // holds.
        closing.findViewById(R.id.tv_close).performClick();
        assertTrue(closing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(closing).getResultCode());

        WebViewIntentParam toMain = rowParam();
        // With backMain set, back starts the main screen before finishing.
        toMain.setBackMain(true);
        X5Activity back = open(toMain, news("89103"), null);
        back.findViewById(R.id.ll_back).performClick();
        assertEquals(MainActicityBottomMenu.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());

        NewListInfo special = news("89103");
        // An item of type "99" hands back to the page: back loads javascript:appReturn() and the
        // activity stays open.
        special.type = "99";
        X5Activity page = open(rowParam(), special, null);
        page.findViewById(R.id.ll_back).performClick();
        assertEquals("javascript:appReturn();", web(page).getLastLoadedUrl());
        assertFalse(page.isFinishing());
    }

    @Test
    public void moreOffersTheItemsOptionsChangesSettingsLikesAndSharesThroughUmeng() throws Exception {
        X5Activity a = open(rowParam(), news("89103"), null);
        Dialog d = more(a);
        for (String option : new String[]{"无图模式", "夜间模式", "字体设置", "举报"}) assertTrue(option, findText(d.getWindow().getDecorView(), option) != null);
        // A news item's menu has no like entry; only the shoot menus below offer one.
        assertTrue(findText(d.getWindow().getDecorView(), "赞") == null);

        // Settings live in row 1 of the settings table, so before and after are read from the same
        // row around the taps.
        SettingClass before = new SettingDao(a).queryForId(1);
        tap(d, "夜间模式");
        tap(more(a), "无图模式");
        tap(more(a), "字体设置");
        SettingClass after = new SettingDao(a).queryForId(1);
        // Night mode flips between 0 and 1; in night mode the overlay is 0x99000000, e.g. 0
        // becomes 1 and the overlay turns semi-opaque black.
        assertEquals(1 - before.isNightStyle, after.isNightStyle);
        assertEquals(after.isNightStyle == 0 ? 0 : 0x99000000, ((ColorDrawable) a.findViewById(R.id.lldaynighmode).getBackground()).getColor());
        // The no-picture toggle drives the web settings' image blocking.
        assertEquals(1 - before.isNoPic, after.isNoPic);
        com.tencent.smtt.sdk.WebSettings settings = ((CommonWebView) a.findViewById(R.id.webView)).getWebview().getSettings();
        assertEquals(after.isNoPic == 1, settings.getBlockNetworkImage());
        // Font size cycles through 1 to 4: from 4 it becomes 4 % 4 + 1 = 1, giving a text zoom of
        // 85; from 2 it becomes 3, giving 115.
        assertEquals(before.fontsize % 4 + 1, after.fontsize);
        assertEquals(new int[]{85, 100, 115, 130}[after.fontsize - 1], settings.getTextZoom());

        // share: the link and title getBusinessDetail.html gave go to the Umeng stand-in
        TextView praise = a.findViewById(R.id.tv_comment_praise);
        // Sharing uses the link and title the detail request returns, so the test waits for that
        // reply first.
        Backend.await(() -> "赞 12".equals(praise.getText().toString()));
        // Cleared so that the assertions below can only see this share.
        ShareAction.lastShared = null;
        tap(more(a), "朋友圈");
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(base + "page/89103.html", ShareAction.lastShared.toUrl());
        assertEquals("正阳新区新建三所学校", ShareAction.lastShared.getTitle());
        // After a successful share the page is told the item id and the channel name.
        assertEquals("javascript:cq_callBack_share(89103,'朋友圈')", web(a).getLastLoadedUrl());

        // 收藏 in the menu and on the bottom bar is one state
        TextView collect = a.findViewById(R.id.tv_comment_collect);
        // Collecting from the menu marks the bottom bar as collected; tapping the bar undoes it
        // and calls the page back with 0.
        tap(more(a), "收藏");
        assertEquals("已收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("收藏", collect.getText().toString());
        assertEquals("javascript:cq_callBack_collect(89103,0)", web(a).getLastLoadedUrl());

        // a shoot: like (marks it praised; a second like takes it back in the page), or delete for my own
        NewListInfo shoot = new NewListInfo();
        shoot.informationId = "3";
        // sourceType "4" with the "MyShoot" flag opens the shoot menu, which offers a like.
        shoot.sourceType = "4";
        X5Activity s = open(rowParam(), shoot, "MyShoot");
        tap(more(s), "赞");
        // The like is written onto the item object the test passed in, and the page is called back
        // with 1.
        assertEquals("1", shoot.isPraised);
        assertEquals("javascript:cq_callBack_praise(3,1)", web(s).getLastLoadedUrl());
        // A second like reports 0 to the page, taking the like back.
        tap(more(s), "赞");
        assertEquals("javascript:cq_callBack_praise(3,0)", web(s).getLastLoadedUrl());
        // The "我的随手拍" flag swaps the like for delete.
        Dialog mine = more(open(rowParam(), shoot, "我的随手拍"));
        assertTrue(findText(mine.getWindow().getDecorView(), "删除") != null);
        assertTrue(findText(mine.getWindow().getDecorView(), "赞") == null);
    }

    @Test
    public void theCommentBarSendsACommentWithAPictureFromTheDeviceOrTheCamera() throws Exception {
        X5Activity a = open(rowParam(), news("89103"), null);
        // The write button opens an alert dialog; its positive button posts the comment to the
        // backend.
        a.findViewById(R.id.tv_comment_write).performClick();
        AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) write.findViewById(R.id.et_comment_content)).setText("学校建得好");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("javascript:cq_callBack_reply(89103)", web(a).getLastLoadedUrl());
        // The backend keeps the comment, so a fresh fetch of the page HTML shows it.
        assertTrue(fetch(base + "page/89103.html").contains("网友：学校建得好"));

        // the camera: asked for the permission first, opened after the answer. Robolectric's MediaStore refuses the
        // file path (_data) a targetSdk 28 app may give; a device keeps it, as this one does.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return Uri.fromFile(new File(v.getAsString(MediaStore.Images.Media.DATA))); }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        TextView pic = a.findViewById(R.id.tv_comment_pic);
        pic.performClick();
        // Item 1 is the camera. Without the permission it only asks for it, with request code 101.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(101, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by hand, as the system would deliver it; the screen then shows a
        // toast.
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // Now permitted, the same choice starts an image capture; other intents started on the way
        // are skipped.
        pic.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(a).getNextStartedActivity();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) camera = shadowOf(a).getNextStartedActivity();
        // The picture file must exist at the camera path before the result arrives, otherwise
        // there is nothing to attach.
        picture(((com.seltatro.qianjiang.webview.view.CommentBottomView) a.findViewById(R.id.comment_bottom_view)).mCamerPath);
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("已配图", pic.getText().toString());

        // the device's pictures: ReadLocalImageActivity returns one
        pic.performClick();
        // Item 0 opens the device picture picker, which is asked for one picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(ReadLocalImageActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("picNum", 0));
        String path = picture(Environment.getExternalStorageDirectory() + "/DCIM/school.png");
        // The picker hands back its choice as an imagePaths string list.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", new ArrayList<>(Arrays.asList(path))));
        assertEquals("已配图", pic.getText().toString());
        a.findViewById(R.id.tv_comment_write).performClick();
        write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) write.findViewById(R.id.et_comment_content)).setText("新教学楼");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After sending, the picture label returns to its initial text, so the test polls for that
        // change.
        Backend.await(() -> "图片".equals(pic.getText().toString()));
        // The served comment carries an img tag whose src is an uploads path with a numeric png or
        // jpg file name.
        assertTrue(fetch(base + "page/89103.html").matches("(?s).*网友：新教学楼<img src=\"http[^\"]*/upload/\\d+\\.(png|jpg)\".*"));
    }

    @Test
    public void thePageBridgeGivesTheSessionSavesPicturesAndReshapesTheBars() throws Exception {
        X5Activity a = open(rowParam(), news("89103"), null);
        // The page reaches the app through the object registered as AppJsObj.
        JavascriptInterfaceUtils js = (JavascriptInterfaceUtils) web(a).getJavascriptInterface("AppJsObj");
        UserDao users = new UserDao(a);
        UserClass user = users.queryForId(1);
        // Row 1 is created when absent so that a session and token can be stored on it.
        if (user == null) {
            user = new UserClass();
            user.setId(1);
            users.create(user);
        }
        user.setSessionId("s1");
        user.setToken("t1");
        users.update(user);
        // getSessionToken answers by calling the named page function with the session and token as
        // JSON.
        fromPage(() -> js.getSessionToken("onSession"));
        assertEquals("javascript:onSession('{\"sessionId\":\"s1\",\"token\":\"t1\"}')", web(a).getLastLoadedUrl());

        // A long press on an image offers a dialog; item 0 saves the image to the public Pictures
        // directory.
        fromPage(() -> js.webViewLongClick(base + "img/n891c.png"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Backend.await(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty file is expected, so the directory has to start empty.
        assertTrue(saved.length == 1 && saved[0].length() > 0);

        // callBackJs: the bottom bar's like calls the page back
        a.findViewById(R.id.tv_comment_praise).performClick();
        assertEquals("javascript:cq_callBack_praise(89103,1)", web(a).getLastLoadedUrl());

        // isShowBackBtn "0" hides the back button as INVISIBLE, and a title that is a URL shows as
        // an image.
        fromPage(() -> js.setTopBarConfig("{\"isShowTop\":\"1\",\"isShowBackBtn\":\"0\",\"isShowTitle\":\"" + base + "img/logo.png\",\"isShowMoreBtn\":\"1\"}"));
        // Hiding the bottom bar removes it entirely (GONE), unlike the back button.
        fromPage(() -> js.setBottomBarConfig("{\"isShowBottom\":\"0\"}"));
        assertEquals(View.INVISIBLE, shown(a, R.id.ll_back));
        assertEquals(View.VISIBLE, shown(a, R.id.img_top_title));
        assertEquals(View.GONE, shown(a, R.id.comment_bottom_view));

        // The page's share configuration replaces the title and link, and names the function to
        // call after success with the channel.
        fromPage(() -> js.setShareConfig("{\"shareTitle\":\"页面分享\",\"shareUrl\":\"" + base + "page/89102.html\",\"successFun\":\"onShared\"}"));
        tap(more(a), "微信");
        Backend.await(() -> "javascript:onShared('微信')".equals(web(a).getLastLoadedUrl()));
        assertEquals(base + "page/89102.html", ShareAction.lastShared.toUrl());
        assertEquals("页面分享", ShareAction.lastShared.getTitle());
    }


    @Test
    public void theScreenOpensWithoutANewsItemKeepsOneFragmentOnRecreationShowsTheRedBackAndGivesAudioFocusBack() {
        WebViewIntentParam param = rowParam();
        param.setShowRedBack(true);
        // No newscontent extra is given; the screen still opens with the bottom bar visible.
        ActivityController<X5Activity> c = start(new Intent().putExtra("intentParam", param));
        assertEquals(View.VISIBLE, shown(c.get(), R.id.ivWebviewBack));
        assertEquals(View.VISIBLE, shown(c.get(), R.id.comment_bottom_view));

        // After recreation exactly one X5Fragment must remain, so the restored fragment is not
        // joined by a second one.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof X5Fragment).count());

        // the focus the paused page asked for is the one given back on resume
        c.pause().resume();
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf((AudioManager) c.get().getSystemService(android.content.Context.AUDIO_SERVICE));
        assertSame(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    @Test
    public void fullScreenVideoKeepsTheHistoryAFileInputWithoutTypesOffersAnyFileAndADetailWithoutDataIsTaken() {
        X5Activity a = open(rowParam(), news("89103"), null);
        CommonWebView page = a.findViewById(R.id.webView);
        assertEquals(2, page.getWebview().getSettings().getMixedContentMode()); // only passive mixed content

        web(a).pushEntryToHistory(base + "page/89102.html");
        // Entering full-screen video must keep the page history intact.
        page.getWebview().getWebChromeClient().onShowCustomView(new View(a), () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web(a).wasClearHistoryCalled());

        web(a).getWebChromeClient().onShowFileChooser(null, files -> { }, new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{""}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals("*/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // a reply with no data object leaves the bar as it was
        ((CommonTopBar) a.findViewById(R.id.mTopBar)).setBusinessDetail(new com.google.gson.Gson().fromJson("{\"code\":0}", InfomationDetailDataClass.class));
        assertTrue(findText(more(a).getWindow().getDecorView(), "微信") != null);
    }

    @Test
    public void reportInTheMoreDialogReachesTheBackendAndShowsItsAnswer() throws Exception {
        // The backend answers a report with the item's title and its running count; an unknown id
        // returns a not-found message instead.
        tap(more(open(rowParam(), news("89105"), null)), "举报");
        Backend.await(() -> "已举报“黔江至恩施高速加快建设”，共1次".equals(ShadowToast.getTextOfLatestToast()));
        tap(more(open(rowParam(), news("89999"), null)), "举报");
        Backend.await(() -> "没有编号为89999的资讯".equals(ShadowToast.getTextOfLatestToast()));
    }
}
