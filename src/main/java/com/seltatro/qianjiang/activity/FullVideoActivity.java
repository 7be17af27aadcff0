package com.seltatro.qianjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;

import com.seltatro.qianjiang.util.SPreferencesmyy;
import com.seltatro.qianjiang.util.VideoSuperPlayer;

/**
 * Full-screen playback of "videoUrl" from "position" (ms), on a player of its own. Back, the
 * full-screen button, close or the end of the video return RESULT_OK with the "position" reached,
 * and the prefs "videopause" (left paused by the user) and "screenOffStopVideo" (paused because the
 * screen went off) tell the caller whether to go on playing.
 */
public class FullVideoActivity extends BaseActivity implements VideoSuperPlayer.VideoPlayCallbackImpl {

    private VideoSuperPlayer mVideoPlayer;
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPlayer = new VideoSuperPlayer(this);
        setContentView(mVideoPlayer);
        mPlayer = new MediaPlayer();
        mVideoPlayer.setVideoPlayCallback(this);
        mVideoPlayer.loadAndPlay(mPlayer, getIntent().getStringExtra("videoUrl"), getIntent().getIntExtra("position", 0), true);
    }

    private void back() {
        SPreferencesmyy.setData(this, "videopause", !mVideoPlayer.isPlaying());
        Intent intent = new Intent();
        intent.putExtra("position", mVideoPlayer.getCurrentPosition());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCloseVideo() {
        back();
    }

    @Override
    public void onSwitchPageType() {
        back();
    }

    @Override
    public void onPlayFinish() {
        back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!isFinishing() && mVideoPlayer.isPlaying() && !pm.isInteractive()) {
            mVideoPlayer.pausePlay();
            SPreferencesmyy.setData(this, "screenOffStopVideo", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
}
