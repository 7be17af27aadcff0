package com.seltatro.qianjiang.util;

import android.media.MediaPlayer;

/**
 * The one MediaPlayer the video views share. release() drops it; the next getInstance() makes a new one.
 * It seeks only once a video is prepared (a seek on a player with nothing loaded would throw).
 */
public class MediaHelp {

    private static MediaPlayer mPlayer;

    public static MediaPlayer getInstance() {
        if (mPlayer == null) {
            mPlayer = new Player();
        }
        return mPlayer;
    }

    public static void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    private static class Player extends MediaPlayer {
        private boolean prepared;

        @Override
        public void setOnPreparedListener(final OnPreparedListener listener) {
            super.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (listener != null) {
                        listener.onPrepared(mp);
                    }
                }
            });
        }

        @Override
        public void reset() {
            prepared = false;
            super.reset();
        }

        @Override
        public void seekTo(int msec) {
            if (prepared) {
                super.seekTo(msec);
            }
        }
    }
}
