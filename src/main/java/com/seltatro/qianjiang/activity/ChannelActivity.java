package com.seltatro.qianjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 频道管理: gets the shown column names ("iteminformation", in tab order) and the hidden ones
 * ("iteminformationother"). A tap on a shown column hides it (the last one stays), a tap on a
 * hidden one shows it at the end, "上移" moves a shown column one place up. Going back returns
 * RESULT_OK with both lists under the same keys.
 */
public class ChannelActivity extends BaseActivity {

    private ArrayList<String> mDatasIsShow;
    private ArrayList<String> mDatasNoSelector;
    private ChannelAdapter mShowAdapter, mHideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // Own copies: the caller clears its lists before reading the result.
        mDatasIsShow = new ArrayList<String>(getIntent().getStringArrayListExtra("iteminformation"));
        mDatasNoSelector = new ArrayList<String>(getIntent().getStringArrayListExtra("iteminformationother"));

        mShowAdapter = new ChannelAdapter(mDatasIsShow, true);
        mHideAdapter = new ChannelAdapter(mDatasNoSelector, false);
        ListView lvShow = (ListView) findViewById(R.id.lv_channel_show);
        ListView lvHide = (ListView) findViewById(R.id.lv_channel_hide);
        lvShow.setAdapter(mShowAdapter);
        lvHide.setAdapter(mHideAdapter);
        lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mDatasIsShow.size() > 1) {
                    mDatasNoSelector.add(mDatasIsShow.remove(position));
                    mShowAdapter.notifyDataSetChanged();
                    mHideAdapter.notifyDataSetChanged();
                }
            }
        });
        lvHide.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDatasIsShow.add(mDatasNoSelector.remove(position));
                mShowAdapter.notifyDataSetChanged();
                mHideAdapter.notifyDataSetChanged();
            }
        });

        // The result holds the lists themselves, so it carries every later change.
        Intent data = new Intent();
        data.putStringArrayListExtra("iteminformation", mDatasIsShow);
        data.putStringArrayListExtra("iteminformationother", mDatasNoSelector);
        setResult(RESULT_OK, data);
    }

    private class ChannelAdapter extends BaseAdapter {
        private ArrayList<String> list;
        private boolean isShow;

        ChannelAdapter(ArrayList<String> list, boolean isShow) {
            this.list = list;
            this.isShow = isShow;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_channel, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_channel_name)).setText(list.get(position));
            View up = convertView.findViewById(R.id.tv_channel_up);
            up.setVisibility(isShow && position > 0 ? View.VISIBLE : View.GONE);
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Collections.swap(list, position, position - 1);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
