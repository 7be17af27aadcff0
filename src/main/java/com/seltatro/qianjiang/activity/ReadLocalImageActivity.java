package com.seltatro.qianjiang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;

/**
 * 本地图片选择, at most the extra "picNum" pictures
 */
public class ReadLocalImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_read_local_image);
    }
}
