/*
 * Passes the news item to the screen as a Gson JSON string under "news" and rebuilds it in
 * onCreate. Each screen creates one MediaPlayer and hands it to the video view for the first start
 * and for every replay. The player is paused with the screen and released when the screen is
 * destroyed. The player's close and page-type-switch callbacks both end the screen.
 */
package com.teltavia.dyvideobusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.util.VideoSuperPlayer;
import com.teltavia.basecomponet.entity.NewsEntity;

/**
 * 抖音式视频详情 of a news item whose videoFormat is "2"; the item travels as JSON in "news". Plays the
 * item's video (contentUrl) over the whole screen, again from the start when it ends; close leaves.
 */
public class TikTokDetailActivity extends BaseActivity implements VideoSuperPlayer.VideoPlayCallbackImpl {

    private VideoSuperPlayer mVideoPlayer;
    private MediaPlayer mPlayer;
    private NewsEntity mNews;

    /**
     * A context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from such a context.
     */
    public static void start(Context context, NewsEntity news) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("news", GsonUtils.toJson(news));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiktok_detail);
        mNews = GsonUtils.fromJson(getIntent().getStringExtra("news"), NewsEntity.class);
        ((TextView) findViewById(R.id.tv_tiktok_title)).setText(mNews.title);
        mVideoPlayer = (VideoSuperPlayer) findViewById(R.id.vsp_tiktok);
        mVideoPlayer.setVideoPlayCallback(this);
        mPlayer = new MediaPlayer();
        // Playback of contentUrl starts at position 0 as soon as the screen is created.
        mVideoPlayer.loadAndPlay(mPlayer, mNews.contentUrl, 0, true);
    }

    @Override
    public void onCloseVideo() {
        finish();
    }

    @Override
    public void onSwitchPageType() {
        finish();
    }

    @Override
    public void onPlayFinish() {
        // Replay reuses the same player and address from position 0, so the video loops until the
        // screen is closed.
        mVideoPlayer.loadAndPlay(mPlayer, mNews.contentUrl, 0, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the screen leaves the foreground.
        mVideoPlayer.pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here, and after that it must not be handed to the video view
        // again.
        mPlayer.release();
    }
}
