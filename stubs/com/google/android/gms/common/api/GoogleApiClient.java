/*
 * Stand-in for Google Play services' GoogleApiClient, which no package registry here serves.
 * It only keeps whether it is connected; it talks to no service.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleApiClient {

    private final Set<String> apis;
    private boolean connected;

    private GoogleApiClient(Set<String> apis) {
        this.apis = apis;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * This stub connects at once, unlike Play services, where connect is asynchronous and
     * isConnected becomes true only later.
     */
    public void connect() {
        connected = true;
        Log.i("GoogleApiClient", "connected to " + apis);
    }

    public void disconnect() {
        connected = false;
        Log.i("GoogleApiClient", "disconnected");
    }

    public static class Builder {
        private final Set<String> apis = new LinkedHashSet<>();

        public Builder(Context context) {
        }

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
