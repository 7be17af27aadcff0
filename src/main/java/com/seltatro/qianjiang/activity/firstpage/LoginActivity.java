/*
 * Checks the two fields, builds the request with Net.login and posts it through xUtils with
 * HttpsUtils's settings. Only a reply with code 0 goes on to write the local user row, filled from
 * the reply's data object. The activity closes only after that row is written. Any parse or
 * database error is printed and leaves the screen open.
 */
package com.seltatro.qianjiang.activity.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltatro.qianjiang.R;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.http.HttpsUtils;
import com.seltatro.qianjiang.http.MainCallBack;
import com.seltatro.qianjiang.net.Net;
import com.seltatro.qianjiang.util.SPreferencesmyy;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.TreeMap;

/**
 * 登录: logs in through Net.login with the telephone and password, stores the user in row 1
 * (session, token, telephone, avatar, is_login 1), records the login as "isPhoneLogined" (X5Fragment then
 * calls the page back) and returns RESULT_OK. A refusal shows the server's message.
 */
public class LoginActivity extends Activity {

    private EditText etTelephone, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etTelephone = (EditText) findViewById(R.id.et_login_telephone);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.tv_login_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String telephone = etTelephone.getText().toString().trim();
        // The password is used exactly as typed, while the telephone is trimmed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(telephone) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.user_login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserClass user = new UserDao(this).queryForId(1);
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("appId", Configs.appId);
        // The stored sessionId, if any, is sent with the login; a missing row or value sends an
        // empty string.
        treeMap.put("sessionId", user == null || user.getSessionId() == null ? "" : user.getSessionId());
        treeMap.put("telephone", telephone);
        treeMap.put("password", password);
        RequestParams params = Net.login(treeMap);
        // When Net.login returns no params, the tap does nothing and shows no message.
        if (params == null) {
            return;
        }
        x.http().post(HttpsUtils.setXtuilsHttps(params), new MainCallBack() {
            @Override
            public void onMySuccess(String json) {
                try {
                    JSONObject answer = new JSONObject(json);
                    // A missing code reads as -1, so it counts as a refusal like any other nonzero
                    // code.
                    if (answer.optInt("code", -1) != 0) {
                        Toast.makeText(LoginActivity.this, answer.optString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getJSONObject throws when data is absent, so the reply ends in the catch
                    // with nothing stored.
                    JSONObject data = answer.getJSONObject("data");
                    UserDao userDao = new UserDao(LoginActivity.this);
                    UserClass user = userDao.queryForId(1);
                    // This screen always writes the user to id 1, creating the row on first login
                    // and updating it afterwards.
                    boolean isNew = user == null;
                    if (isNew) {
                        user = new UserClass();
                        user.setId(1);
                    }
                    // The session comes from data, falling back to the top-level sessionId; when
                    // both are absent an empty string is stored.
                    user.setSessionId(data.optString("sessionId", answer.optString("sessionId")));
                    user.setToken(data.optString("token"));
                    user.setTelephone(data.optString("telephone"));
                    user.setImg_url(data.optString("imgUrl"));
                    user.setIs_login(1);
                    if (isNew) {
                        userDao.create(user);
                    } else {
                        userDao.update(user);
                    }
                    // Set only after the row has been saved.
                    SPreferencesmyy.setData(LoginActivity.this, "isPhoneLogined", true);
                    setResult(RESULT_OK);
                    finish();
                } catch (Exception e) {
                    // Errors are only printed; the screen stays open without a message.
                    e.printStackTrace();
                }
            }
        });
    }
}
