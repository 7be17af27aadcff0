package com.seltatro.qianjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

/**
 * 发布随手拍
 */
public class ReleaseMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_release_message);
    }
}
