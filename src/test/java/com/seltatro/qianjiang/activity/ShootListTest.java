/*
 * Drives the 随手拍 column end to end under Robolectric against the server that Backend starts. It
 * opens the fifth home tab, switches between the square and my own posts, logs in, and posts
 * pictures and then a video through the real picker screens. The test provider Media, registered
 * under the authority "media", holds three pictures fetched from that server and one video file,
 * so the pickers list real files on disk. Screens started for a result are built by hand,
 * finished, and their results fed back with receiveResult, so each step runs in order on the main
 * looper.
 */
package com.seltatro.qianjiang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.adapter.ReadilyShootAdapter;
import com.seltatro.qianjiang.activity.firstpage.F1_firstf;
import com.seltatro.qianjiang.activity.firstpage.LoginActivity;
import com.seltatro.qianjiang.activity.main.MainActicityBottomMenu;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass.NewListInfo;
import com.seltatro.qianjiang.view.ViewPagerIndicator;
import com.seltatro.qianjiang.view.XListView;
import com.seltatro.qianjiang.webview.view.CommentBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The 随手拍 list (FORUM_PLF column), its home-bar types, and posting pictures or a video. */
@RunWith(RobolectricTestRunner.class)
public class ShootListTest {

    /** Stands in for the system's media provider: each collection lists what was inserted into it. */
    public static class Media extends ContentProvider {
        /**
         * Rows are kept per collection, keyed by URI path, so images and videos stay apart.
         */
        final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> list = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // Each row gets its position from 1 as _id, and the returned URI ends with that id;
            // for example, the third picture gets _id 3 and a URI ending in /3.
            values.put("_id", list.size() + 1);
            list.add(values);
            return ContentUris.withAppendedId(uri, list.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            // Only the projected columns are returned, each read by name from the stored values.
            // Selection, arguments and sort order are ignored, so rows come back in insert order
            // and a column that was never stored reads null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base address of the test server, used both to fetch the pictures and to check upload
     * addresses.
     */
    private String base;
    private final List<String> pictures = new ArrayList<>();
    private String video;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, but the server is started only the first time, so Net's address
        // stays fixed.
        base = Backend.start();
        // MediaStore URIs use the authority "media", so the pickers' queries are answered by
        // Media.
        Robolectric.setupContentProvider(Media.class, "media");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718"); // the phone code of the session
        // Three real PNG files are downloaded from the server, so the picker and the upload work
        // on decodable images.
        for (String name : new String[]{"p1", "p2", "p3"}) {
            pictures.add(addFile(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name + ".png", get(base + "img/" + name + ".png")));
        }
        video = addFile(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video clip".getBytes());
        // The shadow retriever answers only for registered paths, so an 8000 ms duration and a
        // frame at time 1 are registered under the video's file path.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /**
     * Writes the bytes to the app's external files folder and records the file's name and absolute
     * path in the given collection. It returns that path, which the pickers hand back.
     */
    private String addFile(Uri collection, String name, byte[] bytes) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        app.getContentResolver().insert(collection, values);
        return file.getAbsolutePath();
    }

    /**
     * Reads a whole response body. It is used for the pictures and to prove that uploaded files
     * are served back.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The view of the home page's FORUM_PLF column (分享, the fifth). */
    private static View page() {
        // Page 4 is taken through the pager adapter's instantiateItem. Its view is null until the
        // fragment has been created.
        return ((Fragment) F1_firstf.instance.mViewPager.getAdapter().instantiateItem(F1_firstf.instance.mViewPager, 4)).getView();
    }

    private static XListView shootList() {
        // Null while the page has no view, so await conditions can poll before loading finishes.
        return page() == null ? null : (XListView) page().findViewById(R.id.xlvinformationitem);
    }

    /**
     * Unwraps the header and footer adapter the list adds and returns the NewListInfo items. The
     * result is empty while there is no list or adapter.
     */
    private static List<NewListInfo> rows() {
        List<NewListInfo> out = new ArrayList<>();
        XListView list = shootList();
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add((NewListInfo) adapter.getItem(i));
        return out;
    }

    private static String contents() {
        StringBuilder b = new StringBuilder();
        // Each row's content is followed by ';'; for example, three rows give "a;b;c;".
        for (NewListInfo info : rows()) b.append(info.content).append(';');
        return b.toString();
    }

    /** The screen the activity started for a result (permission requests skipped), checked for its type. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent;
        // Started intents without a component, such as permission requests, are skipped. The next
        // intent that has a component must be of the expected class.
        do {
            intent = shadowOf(from).getNextStartedActivityForResult().intent;
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup takes the screen through create, start and resume and makes it visible, so it is
        // ready for clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnTo(Activity from, Intent request, Activity finished) {
        // The finished screen must have called finish. Its result code and data then reach the
        // starter's onActivityResult for the original request.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as dialogs or started
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapCell(GridView grid, int position) {
        // Builds a fresh cell view for the position and fires the grid's item click with that
        // position as the id, as a tap on the cell would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void listsShootsSwitchesTypeAndPostsPicturesAndAVideo() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        ((ViewPagerIndicator) main.findViewById(R.id.id_indicator)).getChildAt(4).performClick(); // 分享, FORUM_PLF
        Backend.await(() -> rows().size() == 3);
        // The contents are compared in the order the server returns them.
        assertEquals("濯水古镇的夜景;小南海清晨;今天漂流;", contents());
        assertTrue(main.findViewById(R.id.rlshoot).isShown());

        // 我的随手拍 with no one logged in: only the empty-state prompt; 随手拍广场: all again
        click(main, R.id.tvmyshoot);
        // While no one is logged in, "mine" empties the list and shows the llclick_send_my_shoot
        // prompt inside it.
        Backend.await(() -> rows().isEmpty() && shootList().findViewById(R.id.llclick_send_my_shoot) != null);
        assertTrue(main.findViewById(R.id.tvmyshoot).isSelected() && !main.findViewById(R.id.tvshoot).isSelected());
        click(main, R.id.tvshoot);
        Backend.await(() -> rows().size() == 3);

        // the write button: log in first, then the post screen
        page().findViewById(R.id.ivwrite_shoot).performClick();
        // Logged out, the write button first starts LoginActivity for a result. The main screen
        // starts the post screen only after that result comes back.
        Intent login = started(main, LoginActivity.class);
        LoginActivity loginScreen = start(login, LoginActivity.class);
        ((EditText) loginScreen.findViewById(R.id.et_login_telephone)).setText("13800000000");
        ((EditText) loginScreen.findViewById(R.id.et_login_password)).setText("123456");
        // Login goes through the test server, and the screen finishes on success.
        loginScreen.findViewById(R.id.tv_login_do).performClick();
        Backend.await(loginScreen::isFinishing);
        returnTo(main, login, loginScreen);
        Intent request = started(main, ReleaseMessageActivity.class);
        ReleaseMessageActivity release = start(request, ReleaseMessageActivity.class);

        ((EditText) release.findViewById(R.id.et_release_content)).setText("黔江的晚霞");
        click(release, R.id.tv_release_picture); // first asks for the storage permission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(release).getLastRequestedPermission().requestedPermissions[0]);
        // The second click is needed because the first one only asked for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(release, R.id.tv_release_picture);
        Intent pick = started(release, ReadLocalImageActivity.class);
        // The post screen lets the picker choose up to 9 pictures.
        assertEquals(9, pick.getIntExtra("picNum", 0));
        ReadLocalImageActivity picker = start(pick, ReadLocalImageActivity.class);
        // Cells 0 and 2 are picked, so two pictures come back and two thumbnails appear.
        tapCell(picker.findViewById(R.id.gvShowVideoList), 0);
        tapCell(picker.findViewById(R.id.gvShowVideoList), 2);
        click(picker, R.id.tv_finish);
        returnTo(release, pick, picker);
        assertEquals(2, ((LinearLayout) release.findViewById(R.id.ll_release_pictures)).getChildCount());
        click(release, R.id.tv_release);
        Backend.await(release::isFinishing);
        returnTo(main, request, release);
        // The post screen's result makes the list reload, now with four rows and the new post
        // first.
        Backend.await(() -> rows().size() == 4);
        NewListInfo post = rows().get(0);
        assertEquals("黔江的晚霞 黔江网友", post.content + " " + post.nickname);
        // images holds comma-separated upload addresses on the test server, and the second address
        // must serve a non-empty file.
        String[] images = post.images.split(",");
        assertEquals(2, images.length);
        assertTrue(images[1].startsWith(base + "upload/") && get(images[1]).length > 0);

        // logged in now: the write button opens the post screen at once; this time with a video
        page().findViewById(R.id.ivwrite_shoot).performClick();
        request = started(main, ReleaseMessageActivity.class);
        release = start(request, ReleaseMessageActivity.class);
        ((EditText) release.findViewById(R.id.et_release_content)).setText("阿蓬江的视频");
        click(release, R.id.tv_release_video);
        Intent pickVideo = started(release, ReadLocalVideoActivity.class);
        ReadLocalVideoActivity videos = start(pickVideo, ReadLocalVideoActivity.class);
        // The video grid fills from work posted to the main looper, so the looper is idled before
        // a cell is touched.
        shadowOf(Looper.getMainLooper()).idle();
        ((GridView) videos.findViewById(R.id.gvShowVideoList)).getChildAt(0).findViewById(R.id.ivselectorpicture).performClick();
        click(videos, R.id.tv_finish);
        returnTo(release, pickVideo, videos);
        // The chosen file's name replaces the video button's label.
        assertEquals("clip.mp4", ((TextView) release.findViewById(R.id.tv_release_video)).getText().toString());
        click(release, R.id.tv_release);
        Backend.await(release::isFinishing);
        returnTo(main, request, release);
        Backend.await(() -> rows().size() == 5);
        post = rows().get(0);
        assertEquals("阿蓬江的视频", post.content);
        // The uploaded video is served back byte for byte, and its cover image is also an upload
        // address.
        assertEquals("video clip", new String(get(post.contentUrl)));
        assertTrue(post.images, post.images.startsWith(base + "upload/"));

        // 我的随手拍 now: the account's earlier shoot and its two posts
        click(main, R.id.tvmyshoot);
        // "Mine" lists the account's three posts in this order: the video, the pictures, then the
        // earlier seeded shoot.
        Backend.await(() -> "阿蓬江的视频;黔江的晚霞;濯水古镇的夜景;".equals(contents()));
    }

    @Test
    public void aRowsReportPopupReportsTheShoot() throws Exception {
        MainActicityBottomMenu main = Robolectric.buildActivity(MainActicityBottomMenu.class).setup().get();
        ((ViewPagerIndicator) main.findViewById(R.id.id_indicator)).getChildAt(4).performClick(); // 分享, FORUM_PLF
        Backend.await(() -> contents().contains("小南海清晨"));
        // Backend.row scrolls until a row shows the text and returns that row. Its report button
        // opens the adapter's report popup.
        Backend.row(shootList(), "小南海清晨").findViewById(R.id.tvshootreport).performClick();
        PopupWindow popup = ((ReadilyShootAdapter) Backend.adapter(shootList())).mPopuwindowReport;
        // Tapping the popup's content sends the report and must close the popup. The toast then
        // carries the name and the count the server returns.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
        Backend.await(() -> "已举报“小南海清晨”，共1次".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void imagePickerListsDevicePicturesCapsAtPicNumAndReturnsThePicked() {
        Intent intent = new Intent(app, ReadLocalImageActivity.class).putExtra("picNum", 1); // as the comment bar asks
        // picNum 1 caps the picker at one picture.
        ReadLocalImageActivity picker = Robolectric.buildActivity(ReadLocalImageActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gvShowVideoList);
        // All three pictures are listed; the video lives in a separate collection and is not
        // counted.
        assertEquals(3, grid.getAdapter().getCount());
        tapCell(grid, 1);
        // The second tap exceeds the cap of 1, so it only shows a toast and cell 1 stays the only
        // pick.
        tapCell(grid, 2);
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.tv_finish);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The path comes back under the same key that CommentBottomView.onActivityResult reads,
        // and it must be one of the three files added in setUp.
        ArrayList<String> paths = shadowOf(picker).getResultIntent().getStringArrayListExtra(CommentBottomView.EXTRA_IMAGE_PATHS);
        assertEquals(1, paths.size());
        assertTrue(pictures.contains(paths.get(0)));
    }
}
