package com.seltatro.qianjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.bean.response.VideoBean;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表: videos, covers and articles are parallel lists. Tapping play plays that row in place.
 */
public class VideoAdapter extends BaseAdapter {

    /** the row video now playing, or null */
    private static VideoView sVideoView;

    private Context mContext;
    private ArrayList<VideoBean> mVideos;
    private List<String> mCoverImages;
    private ArrayList<NewListItemDataClass.NewListInfo> mArticles;
    /** data index of the playing row, -1 for none */
    private int indexPostion = -1;
    private boolean isPlaying = false;

    public VideoAdapter(Context context, ArrayList<VideoBean> videos, List<String> coverImages, ArrayList<NewListItemDataClass.NewListInfo> articles, LinearLayout homeView) {
        this.mContext = context;
        this.mVideos = videos;
        this.mCoverImages = coverImages;
        this.mArticles = articles;
    }

    public static void setVideoPause() {
        if (sVideoView != null && sVideoView.isPlaying()) {
            sVideoView.pause();
        }
    }

    public static void setVideoPlay() {
        if (sVideoView != null) {
            sVideoView.start();
        }
    }

    private static void stopVideo() {
        if (sVideoView != null) {
            sVideoView.stopPlayback();
            sVideoView = null;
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

    public void setisPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (!isPlaying) {
            stopVideo();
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
        VideoView vvVideo = (VideoView) convertView.findViewById(R.id.vvvideo);
        View ivPlay = convertView.findViewById(R.id.ivvideoplay);

        tvTitle.setText(position < mArticles.size() ? mArticles.get(position).title : "");
        String cover = position < mCoverImages.size() ? mCoverImages.get(position) : null;
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(cover) ? null : cover.split(",")[0], ivCover);

        boolean playingRow = isPlaying && position == indexPostion;
        if (playingRow && sVideoView != vvVideo) {
            stopVideo();
            vvVideo.setVideoPath(mVideos.get(position).url);
            vvVideo.start();
            sVideoView = vvVideo;
        } else if (!playingRow && sVideoView == vvVideo) {
            stopVideo();
        }
        vvVideo.setVisibility(playingRow ? View.VISIBLE : View.GONE);
        ivPlay.setVisibility(playingRow ? View.GONE : View.VISIBLE);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexPostion = position;
                isPlaying = true;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
