/*
 * Opens X5Activity on a news item and takes the AppJsObj object registered on its shadow WebView.
 * It then calls the object's methods from a background thread, as page script does. Answers are
 * read from the WebView's last loaded javascript: URL, and uploaded files are checked by fetching
 * the addresses handed back. A single test runs authorization, a reply, picture, photo and video
 * uploads, and login in that order. Each step's screen result is fed back with receiveResult, and
 * the web field is shared with calledBack.
 */
package com.seltatro.qianjiang.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.ReadLocalImageActivity;
import com.seltatro.qianjiang.activity.ReadLocalVideoActivity;
import com.seltatro.qianjiang.activity.VideoScreensTest;
import com.seltatro.qianjiang.activity.firstpage.LoginActivity;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass.NewListInfo;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.util.JavascriptInterfaceUtils;
import com.seltatro.qianjiang.webview.controller.X5Activity;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;
import com.seltatro.qianjiang.webview.view.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page bridge (AppJsObj) called as a page calls it, off the main thread; the WebView loads nothing, so its javascript: calls are read. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
    /**
     * Server root, used both to build addresses and to pick addresses out of callback URLs.
     */
    private String base;
    /**
     * Shadow of the detail screen's WebView; set before calledBack is first used.
     */
    private ShadowWebView web;

    private void fromPage(Runnable call) throws Exception {
        Thread t = new Thread(call);
        // Runs the call on a fresh thread and joins it, then idles the main looper, so work the
        // bridge posted back has run before any assertion.
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response as UTF-8 text; used to show that a page changed or an upload
        // can be fetched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the page's function to be called and returns the stand-in addresses it was given. */
    private List<String> calledBack(String function) throws Exception {
        // Polls until the last loaded URL is a call to that function with a quoted argument.
        Backend.await(() -> web.getLastLoadedUrl().startsWith("javascript:" + function + "('"));
        List<String> urls = new ArrayList<>();
        // Collects, in order, every substring that starts with the server root and runs up to a
        // quote.
        for (Matcher m = Pattern.compile(Pattern.quote(base) + "[^'\"]+").matcher(web.getLastLoadedUrl()); m.find(); ) urls.add(m.group());
        return urls;
    }

    @Test
    public void thePageGetsTheUnionIdRepliesUploadsPicturesAndAVideoAndIsCalledBackOnceAfterLogin() throws Exception {
        // This class starts the server inside the test and keeps the returned root.
        base = Backend.start();
        NewListInfo info = new NewListInfo();
        // The item's id and informationId are both set to the same value; the reply callback later
        // carries it.
        info.id = info.informationId = "89103";
        info.sourceType = "1";
        info.url = base + "page/89103.html";
        WebViewIntentParam param = new WebViewIntentParam();
        param.setHideTop(false);
        param.setHideBottom(false);
        ActivityController<X5Activity> c = Robolectric.buildActivity(X5Activity.class,
                new Intent().putExtra("intentParam", param).putExtra("newscontent", info)).setup();
        X5Activity a = c.get();
        // The X5 wrapper's underlying view is the platform WebView, which is what Robolectric
        // shadows.
        web = shadowOf((android.webkit.WebView) ((CommonWebView) a.findViewById(R.id.webView)).getWebview().getView());
        JavascriptInterfaceUtils js = (JavascriptInterfaceUtils) web.getJavascriptInterface("AppJsObj");
        // Granted up front, so the picture and camera paths start their screens without a
        // permission prompt.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserDao users = new UserDao(a);
        UserClass user = new UserClass();
        user.setId(1);
        user.setUnionId("u1");
        // A stored user with id 1 lets the bridge answer with that user's union id.
        users.create(user);

        fromPage(() -> js.requestAuthorization("onAuth"));
        assertEquals("javascript:onAuth( '{\"unionId\":\"u1\"}')", web.getLastLoadedUrl());

        // a reply: the comment bar opens for it, and the comment reaches the stand-in with the author it answers
        fromPage(() -> js.replyComment("{\"nickname\":\"张三\"}"));
        // The reply opens the same comment dialog as the comment bar does.
        AlertDialog write = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) write.findViewById(R.id.et_comment_content)).setText("说得对");
        write.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After sending, the page's reply function is called with the item's id.
        Backend.await(() -> "javascript:cq_callBack_reply(89103)".equals(web.getLastLoadedUrl()));
        // The reply text must now appear in the server's copy of the page.
        assertTrue(fetch(info.url).contains("网友 回复 张三：说得对"));

        // a picture from the device (1010) and a photo (1011): uploaded, their addresses handed to the page
        fromPage(js::choosePicture);
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ReadLocalImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/school.png");
        // A real image, fetched from the server, is written where the gallery result points, so
        // its upload has content.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture); InputStream in = new URL(base + "img/pic.png").openStream()) {
            out.write(in.readAllBytes());
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", new ArrayList<>(List.of(picture.getPath()))));
        // The first address passed to upPictureCallBack must be fetchable and non-empty.
        assertTrue(fetch(calledBack("upPictureCallBack").get(0)).length() > 0);
        fromPage(js::takePhoto);
        IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries an 8x8 bitmap under "data", which the bridge uploads the same
        // way.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(fetch(calledBack("upPictureCallBack").get(0)).length() > 0);

        // a local video (1111): the picker uploads its thumbnail and the video, and the page's own function gets both addresses
        Robolectric.setupContentProvider(VideoScreensTest.Media.class, "media");
        File clip = new File(a.getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The file holds plain text, so the first uploaded address can be compared with these
            // exact bytes.
            out.write("video clip.mp4".getBytes());
        }
        // A 12000 ms duration fits under the 20000 ms limit passed below, and the frame supplies
        // the thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "clip.mp4");
        row.put(MediaStore.Video.Media.DATA, clip.getPath());
        a.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        fromPage(() -> js.uploadLocalVideo("r3Video", 20000));
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The time limit passed to uploadLocalVideo reaches the picker as its extra.
        assertEquals(20000, pick.intent.getIntExtra(ReadLocalVideoActivity.EXTRA_VIDEO_TIME, 0));
        // visible() lays the grid out, so its children exist for the click below.
        ReadLocalVideoActivity picker = Robolectric.buildActivity(ReadLocalVideoActivity.class, pick.intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) picker.findViewById(R.id.gvShowVideoList)).getChildAt(1).findViewById(R.id.ivselectorpicture).performClick(); // after the recorder tile
        picker.findViewById(R.id.tv_finish).performClick();
        // The picker finishes once the upload is done; its result code and intent are then relayed
        // to the detail screen.
        Backend.await(picker::isFinishing);
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        List<String> video = calledBack("r3Video"); // the function that the page named
        // The page's named function receives the video address first and the thumbnail second.
        assertEquals("video clip.mp4", fetch(video.get(0)));
        assertTrue(fetch(video.get(1)).length() > 0);

        // login: the page's function is called once, when the detail comes back after the login, not by the 291 result too
        fromPage(() -> js.goLogin("onLogin"));
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        // The detail screen is paused while the login screen runs, so the page's login function
        // can be called on its later resume.
        c.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_telephone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_do).performClick();
        // Waits until the login request has succeeded and the screen closes itself.
        Backend.await(login::isFinishing);
        shadowOf(a).receiveResult(next.intent, shadowOf(login).getResultCode(), null);
        // Relaying the login result only triggers the page's general loginCallBack; the named
        // function has not run yet.
        assertEquals("javascript:loginCallBack()", web.getLastLoadedUrl());
        c.resume();
        // Read again, because login stored a new session id and token for user 1.
        user = users.queryForId(1);
        assertEquals("javascript:onLogin('{\"sessionId\":\"" + user.getSessionId() + "\",\"token\":\"" + user.getToken() + "\"}')", web.getLastLoadedUrl());
        fromPage(() -> js.getSessionToken("onSession"));
        // A pause and resume cycle is what delivers the session answer to the named function.
        c.pause().resume();
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:onSession("));
    }
}
