/*
 * Hosts one X5Fragment in the linear_content container and hands it the launching intent's extras
 * as arguments. Back presses, activity results and permission results are forwarded to that
 * fragment. onCreate sets the layout, attaches or reuses the fragment, then reads the serialized
 * "newscontent" item to keep its id. The fragment must exist before any forwarding callback runs,
 * because those calls use x5Fragment without a null check.
 */
package com.seltatro.qianjiang.webview.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.common.ActContainer;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;

public class X5Activity extends BaseActivity {
    private X5Fragment x5Fragment;
    /**
     * Stays "" unless the "newscontent" extra holds an item.
     */
    private String newsid = "";
    private NewListItemDataClass.NewListInfo mNewListInfo;

    @ID("linear_content")
    private LinearLayout linear_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActContainer.getInstance().addActivity(this);
        setContentView(R.layout.x5_activity);

        initFragment();
        initData();
    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a recreation the fragment manager has already restored the fragment: show that one.
        x5Fragment = (X5Fragment) getSupportFragmentManager().findFragmentById(R.id.linear_content);
        if (x5Fragment == null) {
            x5Fragment = new X5Fragment();

            // Every launching extra, including "newscontent" and "source", becomes a fragment
            // argument.
            Bundle bundle = getIntent().getExtras();
            x5Fragment.setArguments(bundle);

            transaction.add(R.id.linear_content, x5Fragment);
        } else {
            transaction.show(x5Fragment);
        }

        transaction.commit();
    }

    private void initData() {
        try {
            // If the activity starts without extras, getExtras() returns null. The catch then
            // absorbs the exception, as it does a failed cast, and newsid keeps "".
            mNewListInfo = (NewListItemDataClass.NewListInfo) getIntent().getExtras().getSerializable("newscontent");
            if (null != mNewListInfo) {
                newsid = mNewListInfo.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // When the source extra is "finish", the activity reports RESULT_OK and finishes.
        // Execution still continues, so the fragment gets the back press and super.onBackPressed
        // runs as well.
        if (getIntent().hasExtra("source") && "finish".equals(getIntent().getStringExtra("source"))) {
            setResult(RESULT_OK);
            finish();
        }
        x5Fragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first, then the fragment receives it.
        x5Fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Here the order is reversed: the fragment sees the permission result before the base
        // class does.
        x5Fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
