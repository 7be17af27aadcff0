/*
 * Builds and posts one visit record per call. It picks the item's key, puts an empty string in
 * place of every null value, formats both times, and only logs the server's answer.
 */
package com.seltatro.qianjiang.common;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.seltatro.qianjiang.config.Configs;
import com.seltatro.qianjiang.dao.UserDao;
import com.seltatro.qianjiang.dataclass.NewListItemDataClass;
import com.seltatro.qianjiang.dataclass.UserClass;
import com.seltatro.qianjiang.http.HttpCallBack;
import com.seltatro.qianjiang.http.HttpHelper;
import com.seltatro.qianjiang.net.Net;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 详情页访问记录，发给 info/visitRecord.html：outDate 为空表示进入，两个时间都有表示离开（得出阅读时长）。
 * 只带 url 的条目（无 id、无 sourceType）以 url 记。
 */
public class VisitRecord {
    private static final String TAG = "VisitRecord";

    public static void visitIntoDetailRecord(Activity activity, NewListItemDataClass.NewListInfo info, Date intoDate, Date outDate) {
        if (activity == null || info == null || intoDate == null) {
            return;
        }
        // Ads (sourceType "27") are keyed by informationId, and all other items by id.
        final String key = Configs.isAdver(info) ? info.informationId : info.id;
        // An item with neither a key nor a url is never sent.
        if (TextUtils.isEmpty(key) && TextUtils.isEmpty(info.url)) {
            return;
        }
        // Uses a 24-hour pattern. A new formatter is made on each call, so none is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Session and token come from user row 1. With no such row, both are sent as empty
        // strings.
        UserClass uc = new UserDao(activity.getApplicationContext()).queryForId(1);
        Map<String, String> params = new HashMap<>();
        params.put("appId", Configs.appId);
        params.put("sessionId", uc == null || uc.getSessionId() == null ? "" : uc.getSessionId());
        params.put("token", uc == null || uc.getToken() == null ? "" : uc.getToken());
        params.put("sourceId", key == null ? "" : key);
        params.put("sourceType", info.sourceType == null ? "" : info.sourceType);
        params.put("url", info.url == null ? "" : info.url);
        params.put("intoTime", format.format(intoDate));
        params.put("outTime", outDate == null ? "" : format.format(outDate));
        // Log label only. For example, entering an item with id 12 logs "into 12 recorded", and
        // leaving a url-only item logs "out" followed by its url.
        final String what = (outDate == null ? "into " : "out ") + (TextUtils.isEmpty(key) ? info.url : key);
        HttpHelper.getInstance().post(null, Net.URL + "info/visitRecord.html", params, new HttpCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                Log.i(TAG, what + " recorded: " + result.get("data"));
            }

            @Override
            public void onFailure(String errMsg) {
                Log.w(TAG, what + " not recorded: " + errMsg);
            }
        });
    }
}
