// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the served jar fails the
// JVM verifier). Only the member the app calls. The real SDK starts a page session here; this
// stand-in keeps the name of the last resumed page.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static String lastResumed;

    public static void onResume(Context context) {
        lastResumed = context.getClass().getName();
    }
}
