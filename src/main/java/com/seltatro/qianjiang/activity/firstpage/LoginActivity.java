package com.seltatro.qianjiang.activity.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

/**
 * 登录
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_login);
    }
}
