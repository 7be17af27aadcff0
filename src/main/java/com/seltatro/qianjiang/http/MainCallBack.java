/*
 * Adapter for xUtils progress callbacks whose subclasses implement only onMySuccess; every other
 * event, including errors and cancellation, is ignored unless overridden.
 */
package com.seltatro.qianjiang.http;

import org.xutils.common.Callback;

/**
 * xUtils请求回调，请求成功交给onMySuccess
 */
public abstract class MainCallBack implements Callback.ProgressCallback<String> {

    public abstract void onMySuccess(String result);

    @Override
    public void onSuccess(String result) {
        onMySuccess(result);
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    /**
     * Left empty, so a failed request ends without any call to onMySuccess.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
