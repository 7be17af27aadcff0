package com.teltavia.dyvideobusiness.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.teltavia.basecomponet.entity.NewsEntity;

/**
 * 抖音式视频详情 of a news item whose videoFormat is "2"; the item travels as JSON in "news".
 */
public class TikTokDetailActivity extends BaseActivity {

    public static void start(Context context, NewsEntity news) {
        Intent intent = new Intent(context, TikTokDetailActivity.class);
        intent.putExtra("news", GsonUtils.toJson(news));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        ((TextView) findViewById(R.id.tv_plain_title)).setText(R.string.title_tiktok_detail);
    }
}
