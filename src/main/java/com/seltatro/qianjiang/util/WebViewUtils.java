package com.seltatro.qianjiang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页相关：给 UA 加上应用标识，处理页面里的特殊链接，下载交给系统。
 */
public class WebViewUtils implements DownloadListener {
    /** 页面据此识别是在本应用里打开（切换官网标识） */
    public static final String UA_MARK = " QianjiangApp/";

    private Context context;

    public WebViewUtils(Context context) {
        this.context = context;
    }

    public static void setUserAgentString(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        if (ua == null) {
            ua = "";
        }
        int i = ua.indexOf(UA_MARK);
        if (i >= 0) {
            ua = ua.substring(0, i);
        }
        String version = "1.0";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        settings.setUserAgentString(ua + UA_MARK + version);
    }

    /**
     * http(s) 留在本页加载（返回 false）；tel:、mailto: 等其它协议交给系统应用（返回 true）。
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, WebView webView, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // 没有能打开该协议的应用
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
