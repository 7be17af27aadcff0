/*
 * Keeps one shared instance and starts the Tencent X5 web engine environment through QbSdk, whose
 * callback logs whether the X5 core loaded.
 */
package com.seltatro.qianjiang.webview.model;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 预加载腾讯 X5 内核（TBS），在取得存储权限后调用一次即可。
 */
public class APIWebviewTBS {
    private static APIWebviewTBS instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized APIWebviewTBS getAPIWebview() {
        if (instance == null) {
            instance = new APIWebviewTBS();
        }
        return instance;
    }

    public void initTbs(Context context) {
        // Passes the application context rather than the given one, so the SDK holds no Activity.
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean x5) {
                // false 表示 x5 内核未加载，自动使用系统内核
                Log.i("APIWebviewTBS", "x5 core loaded: " + x5);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
    }
}
