/*
 * Two static helpers: one shortens display text, the other checks whether the active network is
 * WiFi.
 */
package com.seltatro.qianjiang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppUtil {

    /**
     * 超过maxLen个字时截断并加"..."
     */
    public static String cut(String s, int maxLen) {
        if (s == null || s.length() <= maxLen) {
            return s;
        }
        // Example: cut("abcdef", 4) gives "abcd..."; length counts UTF-16 units, and the ellipsis
        // comes on top of maxLen.
        return s.substring(0, maxLen) + "...";
    }

    /**
     * 当前是否连着WiFi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as not being on WiFi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
