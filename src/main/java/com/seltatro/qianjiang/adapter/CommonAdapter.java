/*
 * Adapts any list without a subclass per row type. getView inflates a row once, builds its holder
 * by reflection, fills it and keeps it as the view's tag. On every call, for new and recycled rows
 * alike, it passes the holder to HandleCallBack to bind the data for that position.
 */
package com.seltatro.qianjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltatro.qianjiang.activity.BaseActivity;

import java.util.List;

/**
 * One adapter for simple lists: each row is inflated from itemLayoutResId, a holder of holderClass
 * is filled by field name (BaseActivity.initComponents) and the callback binds the row.
 */
public class CommonAdapter extends BaseAdapter {

    public interface HandleCallBack {
        void handle(int position, View convertView, ViewGroup parent, Object adapterHolder, Object parentHolder);
    }

    private Context mContext;
    private List<?> mData;
    private int mItemLayoutResId;
    private Class<?> mHolderClass;
    private HandleCallBack mCallBack;

    public CommonAdapter(Context context, List<?> data, int itemLayoutResId, Class<?> holderClass, HandleCallBack callBack) {
        mContext = context;
        mData = data;
        mItemLayoutResId = itemLayoutResId;
        mHolderClass = holderClass;
        mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return mData == null ? 0 : mData.size();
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
        Object holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutResId, parent, false);
            try {
                // holderClass needs a no-argument constructor that newInstance can reach;
                // otherwise the failure is rethrown as a RuntimeException.
                holder = mHolderClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            BaseActivity.initComponents(mContext, convertView, holder);
            // Recycled rows get the same holder back from the tag, so the callback must set every
            // view it uses, or old values stay visible.
            convertView.setTag(holder);
        } else {
            holder = convertView.getTag();
        }
        if (mCallBack != null) {
            // parentHolder is always null from this adapter.
            mCallBack.handle(position, convertView, parent, holder, null);
        }
        return convertView;
    }
}
