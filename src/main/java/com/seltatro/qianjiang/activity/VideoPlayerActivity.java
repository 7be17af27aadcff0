/*
 * Plays one video whose address comes in the launching Intent, showing a cover image until the
 * user taps the play area. Startup reads the video's size and, for landscape clips, resizes the
 * player and the cover to the screen width. The cover is the given picture address, or else a
 * frame taken from the video. A tap checks the network and, when not on Wi-Fi, asks for
 * confirmation through a dialog before calling loadAndPlay on the player and attaching a callback.
 * The callback can hand the current position to FullVideoActivity; onActivityResult applies the
 * returned position, and onResume then pauses or resumes the static shared player based on two
 * preference flags.
 */
package com.seltatro.qianjiang.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.util.AppUtil;
import com.seltatro.qianjiang.util.GlideUtils;
import com.seltatro.qianjiang.util.MediaHelp;
import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.VideoSuperPlayer;
import com.seltatro.qianjiang.view.DialogView;

import java.util.HashMap;

/**
 * The activity itself listens for clicks on the two buttons of the mobile-data confirmation
 * dialog.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener{


    @ID("videoPlayer")
    private VideoSuperPlayer mVideoSuperPlayer;

    @ID("ll_back")
    private View ll_back;

    @ID("icon_layout")
    private RelativeLayout icon_layout;

    /**
     * Reset to false by back, close and key presses, and set to true by a tap on the play area.
     */
    private boolean isPlaying;
    /**
     * Holds -1 while nothing is selected; a tap sets it to the MyOnclick position, which is 0
     * here.
     */
    private int indexPostion = -1;
    private VideoSuperPlayer videoPlayer;
    private String file;
    /**
     * Static, so it is shared by every instance and outlives this one; it is set whenever a
     * MyVideoPlayCallback is built, and setVideoPause and setVideoPlay do nothing while it is
     * null.
     */
    private static VideoSuperPlayer mVideoViewLayouttemp;
    /**
     * Set only when FullVideoActivity returns RESULT_OK, so onResume restores the play state once
     * after coming back from full screen.
     */
    private boolean isJumpFromFullActivityFlag = false;
    @ID("ivPlay")
    private ImageView ivPlay;
    private String picUrl;
    private Bitmap mVideoPicBitmap;
    @ID("ivBgPic")
    private ImageView ivBgPic;

    private int videoImgDirection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        initControl();
    }

    private void initControl() {


        file = getIntent().getStringExtra("fileurl");

        if(!TextUtils.isEmpty(file)){
            // Runs before videoImgDirection is stored below, which is why setVideoHeightAndWidth
            // reads that extra from the Intent itself.
            getVideoWidthAndHeight(file);
        }

        picUrl = getIntent().getStringExtra("picurl");
        videoImgDirection = getIntent().getIntExtra("videoImgDirection",0);

        // A null or empty picture address falls back to reading a frame from the video on this
        // thread.
        if (picUrl != null && !"".equals(picUrl)) {
            GlideUtils.loadImage(this,picUrl, ivBgPic,R.drawable.icon_default4x3);
        } else {
            getVideoFirstImage(file, ivBgPic);
        }
        ivBgPic.setVisibility(View.VISIBLE);

        // Alias that MyOnclick can repoint; the dialog's start button and the key and back
        // handlers act on it.
        videoPlayer = mVideoSuperPlayer;


        ll_back.setOnClickListener((v) -> {
            indexPostion = -1;
            isPlaying = false;
            videoPlayer.pausePlay();
            videoPlayer.stopPlay();
            MediaHelp.release();

            finish();
        });

        setTitle("视频播放");

        // The constructor also points the ivPlay field at this button, which the dialog's start
        // branch relies on.
        icon_layout.setOnClickListener(new MyOnclick(ivPlay,videoPlayer, 0));
        // indexPostion still holds its initial -1 here, so the player starts hidden and closed and
        // only the cover shows until a tap.
        if (indexPostion != -1) {
            videoPlayer.setVisibility(View.VISIBLE);
        } else {
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.close();

        }

        //初始化视频提示View
        mViewVideoNote = LayoutInflater.from(mContext).inflate(R.layout.item_video_netnote, null);

        tvstartplayvideo = mViewVideoNote.findViewById(R.id.tvstartplayvideo);
        tvstopplayvideo = mViewVideoNote.findViewById(R.id.tvstopplayvideo);

        tvstartplayvideo.setOnClickListener(this);
        tvstopplayvideo.setOnClickListener(this);

        // Built once and shown from MyOnclick whenever the connection is not Wi-Fi.
        mDialogVideoNoteView = new DialogView(mContext, mViewVideoNote);
    }

    private DialogView mDialogVideoNoteView;
    private View mViewVideoNote;
    private TextView tvstartplayvideo;
    private TextView tvstopplayvideo;

    /**
     * Receives player events, and building one records its player in the static
     * mVideoViewLayouttemp so lifecycle pause and resume reach the player that is actually
     * playing.
     */
    class MyVideoPlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        ImageView mPlayBtnView;
        VideoSuperPlayer mSuperVideoPlayer;

        public MyVideoPlayCallback(ImageView mPlayBtnView, VideoSuperPlayer mSuperVideoPlayer) {
            this.mPlayBtnView = mPlayBtnView;
            this.mSuperVideoPlayer = mSuperVideoPlayer;
            mVideoViewLayouttemp = mSuperVideoPlayer;
        }

        /**
         * 关闭视频的回调
         */
        @Override
        public void onCloseVideo() {
            closeVideo();
        }

        /**
         * 切换竖屏或者横屏的回调
         */
        @Override
        public void onSwitchPageType() {

            // Only a portrait page opens full screen; the position travels in the Intent, and
            // request code 1017 is matched in onActivityResult.
            if (mContext.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(mContext, FullVideoActivity.class);

                intent.putExtra("videoUrl", file);
                intent.putExtra("position", mSuperVideoPlayer.getCurrentPosition());
                mContext.startActivityForResult(intent, 1017);
            }
        }

        /**
         * 播放完成回调
         */
        @Override
        public void onPlayFinish() {
            closeVideo();
            // Restarts the same file from 0 after closing, so the video repeats instead of
            // returning to the cover image.
            videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
        }

        /**
         * Resets the state shared with the activity so that later handlers see nothing playing.
         */
        private void closeVideo() {
            isPlaying = false;
            indexPostion = -1;
            mSuperVideoPlayer.close();
            MediaHelp.release();

        }
    }

    class MyOnclick implements View.OnClickListener {
        ImageView mPlayBtnView;
        int position;
        VideoSuperPlayer mSuperVideoPlayer;

        public MyOnclick(ImageView playBtnView, VideoSuperPlayer superVideoPlayer, int position) {
            this.position = position;
            this.mSuperVideoPlayer = superVideoPlayer;
            mPlayBtnView = playBtnView;
            ivPlay = playBtnView;
        }

        @Override
        public void onClick(View v) {
            // Releases any previous media before the checks, so a tap stops what was playing even
            // when a check returns early.
            MediaHelp.release();

            videoPlayer = mSuperVideoPlayer;
            indexPostion = position;
            isPlaying = true;



            //判断网络对应处理
            if(!isNetworkAvailable(mContext)){
                Toast.makeText(mContext,"当前网络不可用,请稍后重试",Toast.LENGTH_LONG).show();
                return;
            }
            if (!AppUtil.isWifiConnected(mContext)){
                mDialogVideoNoteView.show();
                return;
            }

            // The cover and the button are hidden before the player is shown, so only one of them
            // is visible.
            ivBgPic.setVisibility(View.GONE);
            mPlayBtnView.setVisibility(View.GONE);

            mSuperVideoPlayer.setVisibility(View.VISIBLE);

            mSuperVideoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);

            // The callback is attached after loadAndPlay, and building it updates the static
            // shared player reference.
            mSuperVideoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(mPlayBtnView, mSuperVideoPlayer));



        }



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The user accepted playing without Wi-Fi, so this does the same steps as
            // MyOnclick.onClick past its checks, using the ivPlay and videoPlayer fields that the
            // tap set.
            case R.id.tvstartplayvideo:
                mDialogVideoNoteView.dismiss();

                MediaHelp.release();
                ivBgPic.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.loadAndPlay(MediaHelp.getInstance(), file, 0, false);
                videoPlayer.setVideoPlayCallback(new MyVideoPlayCallback(ivPlay, videoPlayer));
                break;
            // Declining only closes the dialog, so the cover and the play button stay visible for
            // another tap.
            case R.id.tvstopplayvideo:
                mDialogVideoNoteView.dismiss();


                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // onActivityResult runs before onResume, so the flag it sets is seen here; if either
        // stored flag is true, the shared player is paused and both flags are cleared, otherwise
        // playback resumes.
        if (isJumpFromFullActivityFlag) {
            isJumpFromFullActivityFlag = false;
            boolean videoPauseUserOper = (boolean) SPreferencesmyy.getData(mContext, "videopause", false);
            boolean isScreenOffStopVideo = (boolean) SPreferencesmyy.getData(mContext, "screenOffStopVideo", false);
            if (videoPauseUserOper || isScreenOffStopVideo) {
                setVideoPause();
                //重置变量
                SPreferencesmyy.setData(mContext, "videopause", false);
                SPreferencesmyy.setData(mContext, "screenOffStopVideo", false);
            } else {
                setVideoPlay();
            }
        }
    }

    /**
     * 设置暂停播放视频
     */
    private void setVideoPause() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.pausePlay();
        }
    }
    /**
     * 设置播放视频
     */
    private void setVideoPlay() {
        if (mVideoViewLayouttemp != null) {
            mVideoViewLayouttemp.startPlayVideo();

        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key except the two volume keys stops playback and releases the media, while the
        // event still goes to super, so Back both stops the video and runs the default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP&&keyCode != KeyEvent.KEYCODE_VOLUME_DOWN){
            indexPostion = -1;
            isPlaying = false;
            videoPlayer.pausePlay();
            videoPlayer.stopPlay();
            MediaHelp.release();
        }

        if (keyCode == KeyEvent.KEYCODE_HOME) {
            setVideoPause();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on every pause, including when FullVideoActivity opens on top, leaves onResume
        // to decide whether to start again.
        setVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points at this instance's player, so a
        // player recorded by another instance is kept.
        if (mVideoViewLayouttemp == mVideoSuperPlayer) {
            mVideoViewLayouttemp = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return leaves the flag unset, so onResume neither pauses nor resumes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1017) {
                isJumpFromFullActivityFlag = true;
                int position = data.getIntExtra("position", 0);
                // Seeks the shared MediaHelp instance rather than a player view, to the position
                // FullVideoActivity returned, or 0 if it is absent.
                MediaHelp.getInstance().seekTo(position);
            }
        }

    }

    /**
     * 获取视频的宽高
     */
    private void getVideoWidthAndHeight(String firstUrl) {

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            if (firstUrl != null) {
                // Remote sources are opened with a fixed User-Agent header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                retr.setDataSource(firstUrl, headers);
            }
            retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Either value may be null, which makes parsing in setVideoHeightAndWidth throw; the
            // catch below logs it and leaves the layout sizes unchanged.
            setVideoHeightAndWidth(height, width);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // Releasing in finally frees the retriever even when reading the metadata or parsing
            // the sizes fails.
            // release() declares IOException from API 29 on.
            try {
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据视频的宽高 设置视频的高
     *
     * @param height
     * @param width
     */
    private void setVideoHeightAndWidth(String height, String width) {
        //获取是否是横图数据  0 为竖图 1 为横图
        int videoImgDirection = getIntent().getIntExtra("videoImgDirection",0);

        // Only landscape clips are resized, and only in height, which follows the aspect ratio at
        // full screen width. For example, a screen width of 1080 and a 1920x1080 video give
        // 1080*1080/1920 = 607 after integer division. A width of 0 throws an ArithmeticException,
        // which the caller catches.
        if (videoImgDirection==1) {
            DisplayMetrics dm1 = getResources().getDisplayMetrics();
            int screenHeight = dm1.heightPixels; //屏幕的高
            int screenWidth = dm1.widthPixels; //屏幕的宽
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoSuperPlayer.getLayoutParams();
            int videoHeight = Integer.parseInt(height);
            int videoWidth = Integer.parseInt(width);

            int displayHeight = screenWidth * videoHeight / videoWidth;

            params.height = displayHeight;
            mVideoSuperPlayer.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = ivBgPic.getLayoutParams();
            // The cover gets the same height, so it lines up with the player it stands in for.
            params1.height = screenWidth * Integer.parseInt(height) / Integer.parseInt(width);
            ivBgPic.setLayoutParams(params1);

        }

    }
    /**
     * 获取视频第一帧的图片
     */
    private void getVideoFirstImage(String filePath, ImageView ivScreen) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            // A remote address takes the form with headers; the single string form reads local files.
            if (filePath != null && filePath.startsWith("http")) {
                mmr.setDataSource(filePath, new HashMap<String, String>());
            } else {
                // A null path also reaches this branch and throws, and the catch below logs it.
                mmr.setDataSource(filePath);
            }
            //获得第一帧图片
            Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            ivScreen.setImageBitmap(bitmap);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // release() declares IOException from API 29 on.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
