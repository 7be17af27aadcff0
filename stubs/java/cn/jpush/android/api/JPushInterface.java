// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by any registry).
// Only the member the app calls. The real SDK counts page visits for its statistics; this stand-in
// keeps the name of the last resumed page.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static String lastResumed;

    public static void onResume(Context context) {
        lastResumed = context.getClass().getName();
    }
}
