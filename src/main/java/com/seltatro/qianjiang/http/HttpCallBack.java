/*
 * Result handler for HttpHelper.post; overriding onFailure is optional, and failures are otherwise
 * dropped.
 */
package com.seltatro.qianjiang.http;

/**
 * HttpHelper的回调，T为返回数据解析成的类，在主线程回调
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T result);

    public void onFailure(String result) {
    }
}
