// Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (not served by any registry).
// Only the members the app calls. The real SDK hands a platform activity's result to the share or
// login that started it; this stand-in starts no platform activity, so no result is pending.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
