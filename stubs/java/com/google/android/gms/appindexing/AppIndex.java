// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndex (not served by any
// registry). Only the members the app calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
