/*
 * Exercises the local video picker, its recorder screen and the video player under Robolectric.
 * setUp starts the backend, registers the Media provider for the media authority and adds two
 * videos of 12 s and 45 s, each a small file whose duration and first frame are given to the
 * shadow metadata retriever; every MediaPlayer is told its source lasts 60 s. Picker tests launch
 * ReadLocalVideoActivity through its static start from a plain host, tap grid cells and read the
 * result the picker sets. Player tests set the shadow network type, then drive play, pause and a
 * round trip through FullVideoActivity.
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
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.seltatro.qianjiang.Backend;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.util.MediaHelp;
import com.seltatro.qianjiang.util.VideoSuperPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The video picker (ReadLocalVideoActivity), its recorder and the player (VideoPlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /** Stands in for the system's media provider: videos inserted here are what MediaStore lists. */
    public static class Media extends ContentProvider {
        /**
         * Rows in insertion order; each row's _id is its index plus one, and the list lasts as
         * long as this provider instance, which setUp registers again for each test.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // The _id is written into the caller's values before storing so query can match it;
            // with two rows stored, the next insert gets id 3 and its uri ends in /3.
            values.put(MediaStore.Video.Media._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                // A uri ending in media, the collection, returns every row; otherwise the last
                // segment is compared with the row's _id as text, so a uri from insert selects
                // that one row. Selection and sort order are ignored, and a column a row lacks
                // comes back null.
                if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(row.getAsString("_id"))) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * base is the address Backend.start returns, later matched against upload URLs; lastInserted
     * holds the uri of the latest addVideo so a test can hand it back as a capture result.
     */
    private String base;
    private String shortVideo;
    private Uri lastInserted;

    @Before
    public void setUp() throws Exception {
        base = Backend.start();
        Robolectric.setupContentProvider(Media.class, "media");
        shortVideo = addVideo("short.mp4", 12000);
        addVideo("long.mp4", 45000);
        // The lambda ignores its source, so every data source gets a 60 s duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** A video file on the device, in the MediaStore, with its length and first frame. */
    private String addVideo(String name, int durationMs) throws Exception {
        // The content is just the text video plus the name, which the upload test later reads back
        // from the server byte for byte.
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("video " + name).getBytes());
        }
        String path = file.getAbsolutePath();
        // The duration goes in as a millisecond string, the form the retriever returns it in;
        // 12000 and 45000 put the two videos on either side of a 30 s limit.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        // A bitmap registered at time 1 for the path gives the retriever a frame to return for
        // this video.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.DATA, path);
        // The insert goes to Media because setUp registered it for the media authority, and its
        // uri is kept in lastInserted.
        lastInserted = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return path;
    }

    /** Starts the picker the way its callers do, from a host screen. */
    private ReadLocalVideoActivity startPicker(String jumpFrom) {
        // A bare Activity is enough as host; the picker is then built from the Intent it was
        // started with for result, so it gets the same extras the arguments to start produce.
        Activity host = Robolectric.setupActivity(Activity.class);
        ReadLocalVideoActivity.start(host, 7, "community", "jsCallback", 0, jumpFrom);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // visible() attaches the window so the grid lays out its cells, which tapCell needs in
        // order to find them by position.
        return Robolectric.buildActivity(ReadLocalVideoActivity.class, intent).setup().visible().get();
    }

    /** Taps the grid cell showing the given position. */
    private void tapCell(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gvShowVideoList);
        // Idling before the tap lets pending layout finish so getChildAt finds the cell; idling
        // after runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(position).findViewById(R.id.ivselectorpicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(Activity activity) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper so
        // callbacks from background work can run, and stops early once the activity finishes; on
        // timeout it just returns and the assertions fail.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void picksAVideoRefusesATooLongOneAndUploadsIt() throws Exception {
        ReadLocalVideoActivity picker = startPicker("");
        GridView grid = picker.findViewById(R.id.gvShowVideoList);
        assertEquals(3, grid.getAdapter().getCount()); // two videos, then the recorder tile

        tapCell(picker, 1); // long.mp4 (45 s)
        // Finishing with the 45 s video selected must be refused; the toast uses its own view, so
        // the message is read from its tvToast child.
        picker.findViewById(R.id.tv_finish).performClick();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast);
        assertEquals("不能上传超过30秒的视频", message.getText().toString());

        tapCell(picker, 1); // unselect it
        tapCell(picker, 0); // short.mp4
        picker.findViewById(R.id.tv_finish).performClick();
        // The upload runs in the background, so the result is read only after the picker finishes.
        idleUntil(picker);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Both returned URLs point at the backend, and the video URL still ends in the local file
        // name.
        assertTrue(result.getStringExtra("videoImgUrl"), result.getStringExtra("videoImgUrl").startsWith(base));
        String videoUrl = result.getStringExtra("filePath");
        assertTrue(videoUrl, videoUrl.endsWith("short.mp4"));
        try (InputStream in = new URL(videoUrl).openStream()) { // the stand-in serves what was put
            assertEquals("video short.mp4", new String(in.readAllBytes()));
        }
    }

    @Test
    public void previewOpensThePlayerAndTheReleasePageGetsTheLocalPath() {
        // Started from the release page, the picker returns the local path, which is why its
        // result is set right after the finish click with no wait.
        ReadLocalVideoActivity picker = startPicker(ReadLocalVideoActivity.JUMP_FROM_RELEASE_POST);
        picker.findViewById(R.id.tv_preview).performClick();
        assertEquals("请选择要预览的视频", ShadowToast.getTextOfLatestToast());

        tapCell(picker, 0);
        picker.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), preview.getComponent().getClassName());
        // The player gets the absolute path under fileurl, the same string addVideo returned.
        assertEquals(shortVideo, preview.getStringExtra("fileurl"));

        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(shortVideo, shadowOf(picker).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void recordTileRecordsAVideoThatIsListedAndSelected() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ReadLocalVideoActivity picker = startPicker(ReadLocalVideoActivity.JUMP_FROM_RELEASE_POST);
        tapCell(picker, 2); // the recorder tile comes last
        Intent record = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(VideoActivity.class.getName(), record.getComponent().getClassName());

        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, record).setup().get();
        // The recorder starts a system video capture for result as soon as it is set up, limited
        // to 30 seconds.
        Intent capture = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(30, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        // the camera app stores the recording in the MediaStore and hands back its uri
        String recorded = addVideo("recorded.mp4", 8000);
        // lastInserted ends in id 3, so a query on it returns just the recorded.mp4 row; the
        // recorder is then expected to finish on its own.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(lastInserted));
        assertTrue(recorder.isFinishing());

        // The recorder's result is passed on by hand; the grid grows from 3 to 4 cells, three
        // videos plus the tile, and since finish returns the recorded path with no further tap,
        // the new video is already selected.
        shadowOf(picker).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        GridView grid = picker.findViewById(R.id.gvShowVideoList);
        assertEquals(4, grid.getAdapter().getCount());
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals(recorded, shadowOf(picker).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void playsPausesGoesFullScreenAndComesBackToTheSamePosition() throws Exception {
        // Wi-Fi is active, so the play tap starts playback with no confirmation dialog, unlike the
        // mobile-network test.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("fileurl", shortVideo);
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity activity = controller.get();
        // the system applies the manifest's orientation; Robolectric leaves that to the test
        activity.setRequestedOrientation(app.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        VideoSuperPlayer player = activity.findViewById(R.id.videoPlayer);
        assertEquals(View.GONE, player.getVisibility());

        activity.findViewById(R.id.icon_layout).performClick();
        // Two seconds of looper time let the prepared player start; MediaHelp.getInstance is the
        // shared MediaPlayer the assertions inspect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MediaPlayer media = MediaHelp.getInstance();
        assertTrue(player.getVisibility() == View.VISIBLE && media.isPlaying());
        View playPause = player.getChildAt(1); // the player's play/pause button
        playPause.performClick();
        assertFalse(media.isPlaying());
        playPause.performClick();
        assertTrue(media.isPlaying());

        // paused in full screen: back at the same place, still paused
        int position = fullScreenAndBack(controller, true);
        assertFalse(media.isPlaying());
        // position is what FullVideoActivity sent back, and the main player must be at exactly
        // that point on return.
        assertEquals(position, media.getCurrentPosition());
        // the next time, left playing: playing again from where full screen was
        playPause.performClick();
        position = fullScreenAndBack(controller, false);
        assertTrue(media.isPlaying());
        assertEquals(position, media.getCurrentPosition());
    }

    @Test
    public void opensARemoteVideoWithoutACoverThatThePlatformCannotRead() {
        // a shoot row opens the player with its remote video and no cover; the stand-in's placeholder
        // is no real video, so the platform's retriever refuses it, as it refuses an unreachable address
        String remote = base + "video/1.mp4";
        // The exception is keyed by the same data source the player uses, so the retriever throws
        // for that address; the player must still open and keep ivBgPic visible.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(remote), new IllegalArgumentException("setDataSource failed"));
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("fileurl", remote);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivBgPic).getVisibility());
    }

    @Test
    public void onAMobileConnectionConfirmingPlayHidesTheCoverAndPlayButton() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(app, VideoPlayerActivity.class).putExtra("fileurl", shortVideo);
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        activity.findViewById(R.id.icon_layout).performClick();
        // On a mobile network the play tap opens a confirmation dialog first, and its start button
        // is pressed to go on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvstartplayvideo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(MediaHelp.getInstance().isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivBgPic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivPlay).getVisibility());
    }

    /** Opens full screen with the player's button, plays a second there, pauses if asked, and goes back. */
    private int fullScreenAndBack(ActivityController<VideoPlayerActivity> controller, boolean pause) {
        VideoPlayerActivity activity = controller.get();
        VideoSuperPlayer player = activity.findViewById(R.id.videoPlayer);
        // Read before the click so it can be compared with the position extra handed to full
        // screen.
        int before = player.getCurrentPosition();
        player.getChildAt(2).performClick(); // its full-screen button
        Intent full = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(before, full.getIntExtra("position", -1));
        // Pausing the main screen does what the system does when the full-screen activity covers
        // it.
        controller.pause();

        ActivityController<FullVideoActivity> fullController = Robolectric.buildActivity(FullVideoActivity.class, full).setup();
        // One second of playback there is why the returned position has to be greater than before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The full-screen player is the first child of the content frame, and its child at 1 is
        // the play/pause button, as in the main player.
        VideoSuperPlayer fullPlayer = (VideoSuperPlayer) ((ViewGroup) fullController.get().findViewById(android.R.id.content)).getChildAt(0);
        if (pause) {
            fullPlayer.getChildAt(1).performClick();
        }
        fullController.get().onBackPressed();
        // Back sets the result Intent with the current position; it is delivered to the main
        // activity by hand before that activity resumes.
        Intent back = shadowOf(fullController.get()).getResultIntent();
        int position = back.getIntExtra("position", -1);
        assertTrue(position > before);

        shadowOf(activity).receiveResult(full, Activity.RESULT_OK, back);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The full-screen activity is torn down only after the main one resumed, so the caller's
        // playing and position checks see the state left after it is gone.
        fullController.pause().stop().destroy();
        return position;
    }
}
