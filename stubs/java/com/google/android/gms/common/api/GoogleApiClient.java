// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not served
// by any registry). Only the members the app calls: built with its APIs, then connected and
// disconnected. The stand-in talks to no service; it keeps its state and the actions started on it.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<Api> apis;
    private boolean connected;
    /** actions started and not yet ended (used by AppIndex.AppIndexApi) */
    public final List<Object> startedActions = new ArrayList<Object>();

    private GoogleApiClient(List<Api> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {

        private final List<Api> apis = new ArrayList<Api>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
