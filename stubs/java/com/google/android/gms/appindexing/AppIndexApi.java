// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndexApi (not served by
// any registry). Only the members the app calls. The real API reports an action to Google's index
// through the connected client; this stand-in records it on the client: start adds it, end removes
// it. Like the real API it needs a connected client.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    public void start(GoogleApiClient client, Action action) {
        checkConnected(client);
        client.startedActions.add(action);
    }

    public void end(GoogleApiClient client, Action action) {
        checkConnected(client);
        client.startedActions.remove(action);
    }

    private void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
