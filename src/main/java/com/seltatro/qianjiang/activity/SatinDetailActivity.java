package com.seltatro.qianjiang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;

/**
 * 段子详情, started with the extras "SatinInfo" and "MyCollectionActivity"
 */
public class SatinDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_satin_detail);
    }
}
