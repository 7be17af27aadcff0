package com.seltatro.qianjiang.activity.firstpage;

import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_personal_center);
    }
}
