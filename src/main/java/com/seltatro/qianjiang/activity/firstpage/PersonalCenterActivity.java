/*
 * Reads user row 1 each time the screen resumes and switches between the logged-in view and the
 * login button; it writes nothing itself.
 */
package com.seltatro.qianjiang.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.activity.BaseActivity;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.UserClass;

/**
 * 个人中心: shows the logged-in user of row 1 (avatar and telephone), or offers the login.
 */
public class PersonalCenterActivity extends BaseActivity {

    private ImageView ivHead;
    private TextView tvName, tvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ivHead = (ImageView) findViewById(R.id.iv_user_head);
        tvName = (TextView) findViewById(R.id.tv_user_name);
        tvLogin = (TextView) findViewById(R.id.tv_user_login);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without waiting for a result; onResume picks up the new state when the
                // user comes back.
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }

    /** Re-read on every return, e.g. from the login. */
    @Override
    protected void onResume() {
        super.onResume();
        UserClass user = new UserDao(this).queryForId(1);
        // Only a row with is_login 1 counts; a missing row or any other value shows the
        // not-logged-in text and the button.
        if (user != null && user.is_login == 1) {
            tvName.setText(user.telephone);
            // With no avatar URL, the image view keeps what it already showed.
            if (!TextUtils.isEmpty(user.img_url)) {
                ImageLoader.getInstance().displayImage(user.img_url, ivHead);
            }
            tvLogin.setVisibility(View.GONE);
        } else {
            tvName.setText(R.string.user_not_login);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }
}
