package com.seltatro.qianjiang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

import java.util.ArrayList;

/**
 * 频道管理: gets the shown column names ("iteminformation", in tab order) and the hidden ones
 * ("iteminformationother"), and returns RESULT_OK with both lists under the same keys.
 */
public class ChannelActivity extends BaseActivity {

    private ArrayList<String> mDatasIsShow;
    private ArrayList<String> mDatasNoSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_channel);
        // Own copies: the caller clears its lists before reading the result.
        mDatasIsShow = new ArrayList<String>(getIntent().getStringArrayListExtra("iteminformation"));
        mDatasNoSelector = new ArrayList<String>(getIntent().getStringArrayListExtra("iteminformationother"));
        Intent data = new Intent();
        data.putStringArrayListExtra("iteminformation", mDatasIsShow);
        data.putStringArrayListExtra("iteminformationother", mDatasNoSelector);
        setResult(RESULT_OK, data);
    }
}
