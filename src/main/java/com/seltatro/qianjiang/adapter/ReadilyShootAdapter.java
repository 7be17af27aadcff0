/*
 * Lists user posts one per row. getView fills in nickname, content, time and place, and shows the
 * first picture only when the post has images. A post with a contentUrl makes its picture start
 * VideoPlayerActivity with that address. The report label opens a popup below it; tapping the
 * popup closes it and sends a report of the post through BaseTools. The open popup is held in the
 * public mPopuwindowReport so that both showReport and outside callers of clostPopWin can close
 * it.
 */
package com.seltatro.qianjiang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.VideoPlayerActivity;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.fragement.NewListFragement;
import com.seltatro.qianjiang.util.BaseTools;

import java.util.ArrayList;

/**
 * 随手拍列表: one post per row, with a report popup.
 */
public class ReadilyShootAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<NewListItemDataClass.NewListInfo> mData;
    /** the open report popup, or null */
    public PopupWindow mPopuwindowReport;

    public ReadilyShootAdapter(Context context, ArrayList<NewListItemDataClass.NewListInfo> data, NewListFragement fragment) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_readily_shoot, null);
        }
        // Every view in the row is set again on each call because convertView may still hold
        // another post's values.
        NewListItemDataClass.NewListInfo info = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tvshootnickname)).setText(info.nickname);
        ((TextView) convertView.findViewById(R.id.tvshootcontent)).setText(info.content);
        ((TextView) convertView.findViewById(R.id.tvshoottime)).setText((info.createTime == null ? "" : info.createTime) + "  " + (info.place == null ? "" : info.place));
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.ivshootimage);
        // GONE removes the picture's space entirely for posts without images.
        ivImage.setVisibility(TextUtils.isEmpty(info.images) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(info.images) ? null : info.images.split(",")[0], ivImage);
        // 视频随手拍: 点封面播放
        final String videoUrl = info.contentUrl;
        // Rows without a video get a null listener, so a recycled view cannot play the previous
        // post's video.
        ivImage.setOnClickListener(TextUtils.isEmpty(videoUrl) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoPlayerActivity.class).putExtra("fileurl", videoUrl));
            }
        });
        // Needed because setOnClickListener(null) does not reset clickable. Once a view has been
        // made clickable by an earlier listener, it would stay clickable without this line.
        ivImage.setClickable(!TextUtils.isEmpty(videoUrl));
        // Captured as a final local so the anonymous listener reports the post of this call.
        final String shootId = info.id;
        convertView.findViewById(R.id.tvshootreport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReport(v, shootId);
            }
        });
        return convertView;
    }

    /** 点弹窗即举报这条随手拍(sourceType 4) */
    private void showReport(View anchor, final String shootId) {
        // Closes any popup already open before the field is overwritten, so at most one report
        // popup is open at a time.
        clostPopWin();
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_report, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clostPopWin();
                BaseTools.getInstance().report(mContext, shootId, "4");
            }
        });
        // Created focusable, so the popup takes input while it is shown.
        mPopuwindowReport = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopuwindowReport.showAsDropDown(anchor);
    }

    public void clostPopWin() {
        // The null and isShowing checks let callers call this at any time, even when no popup was
        // opened or it is already closed.
        if (mPopuwindowReport != null && mPopuwindowReport.isShowing()) {
            mPopuwindowReport.dismiss();
        }
    }
}
