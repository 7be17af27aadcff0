package com.seltatro.qianjiang.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.dataclass.SatinDataClass;

/**
 * 段子详情, started with the extras "SatinInfo" (the item) and "MyCollectionActivity": the 段子's text and time.
 */
public class SatinDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satin_detail);
        SatinDataClass.SatinInfo satin = (SatinDataClass.SatinInfo) getIntent().getSerializableExtra("SatinInfo");
        ((TextView) findViewById(R.id.tv_satin_content)).setText(satin.content);
        ((TextView) findViewById(R.id.tv_satin_time)).setText(satin.onlineTime);
    }
}
