/*
 * Stand-in for Google Play services' app indexing, which no package registry here serves.
 * Starting and ending a view action logs it; nothing is sent.
 */
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {

    public static final String API = "AppIndex.API";

    private AppIndex() {
    }

    public static final class AppIndexApi {

        private AppIndexApi() {
        }

        /**
         * Here the call only logs and returns nothing, while the Play services call sends the
         * action and returns a PendingResult.
         */
        public static void start(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "start " + action + (client.isConnected() ? "" : " (client not connected)"));
        }

        public static void end(GoogleApiClient client, Action action) {
            Log.i("AppIndex", "end " + action + (client.isConnected() ? "" : " (client not connected)"));
        }
    }
}
