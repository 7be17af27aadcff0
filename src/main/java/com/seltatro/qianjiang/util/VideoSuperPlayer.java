package com.seltatro.qianjiang.util;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A video view: a surface for the given MediaPlayer with a play/pause button, a full-screen button
 * and a close button, which report through VideoPlayCallbackImpl.
 */
public class VideoSuperPlayer extends RelativeLayout implements SurfaceHolder.Callback {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private MediaPlayer mPlayer;
    private SurfaceHolder mSurfaceHolder;
    private VideoPlayCallbackImpl mCallback;
    private ImageView mPlayButton;
    private ImageView mFullScreenButton;
    private int mStartPosition;

    public VideoSuperPlayer(Context context) {
        this(context, null);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayButton = addButton(android.R.drawable.ic_media_pause, ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    pausePlay();
                } else {
                    startPlayVideo();
                }
            }
        });
        mFullScreenButton = addButton(android.R.drawable.ic_menu_zoom, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSwitchPageType();
                }
            }
        });
        addButton(android.R.drawable.ic_menu_close_clear_cancel, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.onCloseVideo();
                        }
                    }
                });
    }

    private ImageView addButton(int resId, int horizontal, int vertical) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(resId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(button, params);
        return button;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        mCallback = callback;
    }

    /**
     * Plays url on player from startPosition (ms). fullScreen only changes the full-screen button
     * into the one that leaves full screen.
     */
    public void loadAndPlay(MediaPlayer player, String url, int startPosition, boolean fullScreen) {
        mPlayer = player;
        mStartPosition = startPosition;
        mFullScreenButton.setImageResource(fullScreen ? android.R.drawable.ic_menu_revert : android.R.drawable.ic_menu_zoom);
        setVisibility(VISIBLE);
        try {
            player.reset();
            player.setDataSource(url);
            if (mSurfaceHolder != null) {
                player.setDisplay(mSurfaceHolder);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    if (mStartPosition > 0) {
                        mp.seekTo(mStartPosition);
                    }
                    startPlayVideo();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayButton.setImageResource(android.R.drawable.ic_media_play);
                    if (mp == mPlayer && mCallback != null) {
                        mCallback.onPlayFinish();
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Resumes after a pause. */
    public void startPlayVideo() {
        if (mPlayer != null) {
            mPlayer.start();
            mPlayButton.setImageResource(android.R.drawable.ic_media_pause);
        }
    }

    public void pausePlay() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Stops playback and lets go of the player (its owner releases it). */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /** Stops and hides the player. */
    public void close() {
        stopPlay();
        setVisibility(GONE);
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }
}
