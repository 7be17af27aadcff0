/*
 * Feeds a two-column list. getCount takes the longer of the two lists, and getView binds both
 * halves of a row through bindCell, which hides a half whose list has no item at that index. Each
 * visible half shows its item's title and first image, and opens the item in the web view with
 * this column's id when tapped.
 */
package com.seltatro.qianjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.webview.model.IntentManager;
import com.seltatro.qianjiang.webview.model.WebViewIntentParam;

import java.util.ArrayList;

/**
 * 两列新闻列表: row i shows left[i] and right[i]. The lists are the caller's own, not copies.
 */
public class NewsListAdapterTwoItem extends BaseAdapter {

    private Context mContext;
    private ArrayList<NewListItemDataClass.NewListInfo> mLeft;
    private ArrayList<NewListItemDataClass.NewListInfo> mRight;
    /**
     * Put into every web view param built in bindCell, so each opened item carries the column it
     * was listed under.
     */
    private String columnsId;

    public NewsListAdapterTwoItem(Context context, ArrayList<NewListItemDataClass.NewListInfo> left, ArrayList<NewListItemDataClass.NewListInfo> right, String columnName, String columnsId) {
        this.mContext = context;
        this.mLeft = left;
        this.mRight = right;
        this.columnsId = columnsId;
    }

    @Override
    public int getCount() {
        // For example, 5 left items and 4 right items give 5 rows, and the last row shows only its
        // left cell.
        return Math.max(mLeft.size(), mRight.size());
    }

    @Override
    public Object getItem(int position) {
        // Past the end of the left list the item comes from the right list. Because getCount is
        // the larger size, that index is then within the right list.
        return position < mLeft.size() ? mLeft.get(position) : mRight.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps whatever state it had before, so bindCell sets visibility,
            // text, image and listener again on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_two_item, null);
        }
        bindCell(convertView.findViewById(R.id.lltwoitemleft), (ImageView) convertView.findViewById(R.id.ivtwoitemleft), (TextView) convertView.findViewById(R.id.tvtwoitemleft), mLeft, position);
        bindCell(convertView.findViewById(R.id.lltwoitemright), (ImageView) convertView.findViewById(R.id.ivtwoitemright), (TextView) convertView.findViewById(R.id.tvtwoitemright), mRight, position);
        return convertView;
    }

    private void bindCell(View cell, ImageView image, TextView title, ArrayList<NewListItemDataClass.NewListInfo> list, int position) {
        if (position >= list.size()) {
            // INVISIBLE keeps the empty half's space, so the other cell stays in its column. The
            // listener is cleared so a recycled cell cannot open the item it showed before.
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        final NewListItemDataClass.NewListInfo info = list.get(position);
        cell.setVisibility(View.VISIBLE);
        title.setText(info.title);
        // images is a comma-separated list and only the first is shown; for example, "a.jpg,b.jpg"
        // shows a.jpg. An empty field still passes null to the loader for this view instead of
        // leaving the previous row's picture.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(info.images) ? null : info.images.split(",")[0], image);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page keeps its top bar and back menu and is titled with the item's
                // title.
                WebViewIntentParam param = new WebViewIntentParam();
                param.setHideTop(false);
                param.setBackMenu(true);
                param.setTitleTop(info.title);
                param.setColumnsId(columnsId);
                IntentManager.intentToX5WebView(mContext, param, info);
            }
        });
    }
}
