/*
 * Lists videos, each row with its own inline player. indexPostion and isPlaying together pick the
 * one row that shows its VideoSuperPlayer, and every other row shows its play button. Tapping play
 * releases MediaHelp, records the row, keeps its player in the static sPlayerView so the static
 * pause and resume calls reach it, and redraws the list. PlayCallback undoes this when the video
 * is closed or finishes, and for full screen it passes the URL and current position to
 * FullVideoActivity. The cover and article lists are read by index and may be shorter than the
 * video list.
 */
package com.seltatro.qianjiang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.FullVideoActivity;
import com.seltatro.qianjiang.bean.response.VideoBean;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.util.MediaHelp;
import com.seltatro.qianjiang.util.VideoSuperPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表: videos, covers and articles are parallel lists. Tapping play plays that row in place on
 * MediaHelp's player; whoever stops it (setisPlaying(false)) then releases MediaHelp.
 */
public class VideoAdapter extends BaseAdapter {

    /** the row player now playing, or null */
    private static VideoSuperPlayer sPlayerView;

    private Context mContext;
    private ArrayList<VideoBean> mVideos;
    private List<String> mCoverImages;
    private ArrayList<NewListItemDataClass.NewListInfo> mArticles;
    /** data index of the playing row, -1 for none */
    private int indexPostion = -1;
    /**
     * Only true together with a matching indexPostion makes a row show its player.
     */
    private boolean isPlaying = false;

    public VideoAdapter(Context context, ArrayList<VideoBean> videos, List<String> coverImages, ArrayList<NewListItemDataClass.NewListInfo> articles, LinearLayout homeView) {
        this.mContext = context;
        this.mVideos = videos;
        this.mCoverImages = coverImages;
        this.mArticles = articles;
    }

    /**
     * Static so a caller without the adapter can pause the playing row. Does nothing when no row
     * plays.
     */
    public static void setVideoPause() {
        if (sPlayerView != null) {
            sPlayerView.pausePlay();
        }
    }

    public static void setVideoPlay() {
        if (sPlayerView != null) {
            sPlayerView.startPlayVideo();
        }
    }

    public int getindexPostion() {
        return indexPostion;
    }

    public void setindexPostion(int indexPostion) {
        this.indexPostion = indexPostion;
    }

    public boolean getisPlaying() {
        return isPlaying;
    }

    /**
     * Clearing sPlayerView makes setVideoPause and setVideoPlay do nothing afterwards.
     * indexPostion is left as it is, so callers reset it themselves, as onCloseVideo does.
     */
    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            sPlayerView = null;
        }
    }

    @Override
    public int getCount() {
        return mVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return mVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvvideotitle);
        ImageView ivCover = (ImageView) convertView.findViewById(R.id.ivvideocover);
        final VideoSuperPlayer player = (VideoSuperPlayer) convertView.findViewById(R.id.vspvideo);
        final View ivPlay = convertView.findViewById(R.id.ivvideoplay);

        // For example, with 3 videos and 2 articles, row 2 gets an empty title.
        tvTitle.setText(position < mArticles.size() ? mArticles.get(position).title : "");
        String cover = position < mCoverImages.size() ? mCoverImages.get(position) : null;
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(cover) ? null : cover.split(",")[0], ivCover);

        // Recycled views are reset here. For example, with indexPostion 2 and isPlaying true, only
        // row 2 shows the player, and every other row shows its play button.
        boolean playingRow = isPlaying && position == indexPostion;
        player.setVisibility(playingRow ? View.VISIBLE : View.GONE);
        ivPlay.setVisibility(playingRow ? View.GONE : View.VISIBLE);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is set before notifyDataSetChanged, so the redraw already shows the
                // player in this row and the play button again in the row that played before.
                MediaHelp.release();
                indexPostion = position;
                isPlaying = true;
                sPlayerView = player;
                // The callback keeps this row's player and URL for the close and full-screen
                // paths.
                player.setVideoPlayCallback(new PlayCallback(player, mVideos.get(position).url));
                player.loadAndPlay(MediaHelp.getInstance(), mVideos.get(position).url, 0, false);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class PlayCallback implements VideoSuperPlayer.VideoPlayCallbackImpl {
        private VideoSuperPlayer player;
        private String url;

        PlayCallback(VideoSuperPlayer player, String url) {
            this.player = player;
            this.url = url;
        }

        @Override
        public void onCloseVideo() {
            // Clearing isPlaying and indexPostion means no row matches, so the redraw puts the
            // play button back on every row.
            setisPlaying(false);
            indexPostion = -1;
            MediaHelp.release();
            notifyDataSetChanged();
        }

        /** Full screen goes on from here; the page seeks MediaHelp's player to the "position" it returns. */
        @Override
        public void onSwitchPageType() {
            Intent intent = new Intent(mContext, FullVideoActivity.class);
            intent.putExtra("videoUrl", url);
            // The position is read before pausePlay. The result comes back to the activity with
            // request code 1017, and mContext must be an Activity for the cast below.
            intent.putExtra("position", player.getCurrentPosition());
            player.pausePlay();
            ((Activity) mContext).startActivityForResult(intent, 1017);
        }

        @Override
        public void onPlayFinish() {
            // Finishing ends the same way as closing, so the row returns to its cover and play
            // button.
            onCloseVideo();
        }
    }
}
