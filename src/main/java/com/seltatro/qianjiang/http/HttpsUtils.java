/*
 * Sets the platform's default SSL socket factory and hostname verifier on the given params and
 * returns the same object, so the call can wrap a request's argument inline.
 */
package com.seltatro.qianjiang.http;

import org.xutils.http.RequestParams;

import javax.net.ssl.HttpsURLConnection;

/**
 * https请求设置
 */
public class HttpsUtils {

    /**
     * 用系统信任的证书和主机名校验发https请求
     */
    public static RequestParams setXtuilsHttps(RequestParams params) {
        params.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        params.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return params;
    }
}
