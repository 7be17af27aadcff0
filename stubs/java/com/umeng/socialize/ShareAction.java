// Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (not served by any registry).
// The real SDK hands the link to the platform's app and reports back on the main thread; this
// stand-in has no platform app, so it answers as the service would: onStart, then onResult for a
// link, or onError when there is no link to share. It keeps the last link handed over (lastShared).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static UMWeb lastShared;

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onStart(platform);
                if (web == null || TextUtils.isEmpty(web.toUrl())) {
                    if (listener != null) listener.onError(platform, new IllegalArgumentException("no link to share"));
                    return;
                }
                lastShared = web;
                if (listener != null) listener.onResult(platform);
            }
        });
    }
}
