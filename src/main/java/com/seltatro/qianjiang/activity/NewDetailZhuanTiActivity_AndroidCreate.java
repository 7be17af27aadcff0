package com.seltatro.qianjiang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;

/**
 * 专题详情, started with the extras "newscontent" and "columnsId"
 */
public class NewDetailZhuanTiActivity_AndroidCreate extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_zhuanti);
    }
}
