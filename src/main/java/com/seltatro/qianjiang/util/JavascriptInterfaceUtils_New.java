/*
 * Holds a context and a CommonWebView for a second page bridge; it declares no methods beyond its
 * constructor, so pages can call nothing on it.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;

import com.seltatro.qianjiang.webview.view.CommonWebView;

/**
 * 新版页面用的第二个桥（window.New_AppJsObj），与 AppJsObj 并存；页面方法以后按需加在这里。
 */
public class JavascriptInterfaceUtils_New {
    private Context context;
    private CommonWebView commonWebView;

    public JavascriptInterfaceUtils_New(Context context, CommonWebView commonWebView) {
        this.context = context;
        this.commonWebView = commonWebView;
    }
}
