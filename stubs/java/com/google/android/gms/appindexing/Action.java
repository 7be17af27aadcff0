// Stand-in for Google Play services' com.google.android.gms.appindexing.Action (not served by any
// registry): the description of a user action that App Indexing records.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    public final String type;
    public final String name;
    public final Uri webUrl;
    public final Uri appUri;

    private Action(String type, String name, Uri webUrl, Uri appUri) {
        this.type = type;
        this.name = name;
        this.webUrl = webUrl;
        this.appUri = appUri;
    }

    public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
        return new Action(type, name, webUrl, appUri);
    }

    /** Like the real API, an action is the one started earlier when its four parts are equal (end matches it so). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Action && (type + name + webUrl + appUri).equals(((Action) o).type + ((Action) o).name + ((Action) o).webUrl + ((Action) o).appUri);
    }

    @Override
    public int hashCode() {
        return (type + name + webUrl + appUri).hashCode();
    }
}
