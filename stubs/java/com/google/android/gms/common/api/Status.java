// Stand-in for com.google.android.gms.common.api.Status (Play services base): the project reads
// the status code and message through the served getters.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class Status {

    public final int versionCode;
    private final int statusCode;
    private final String statusMessage;
    /**
     * The resolution and connection result are public fields here, whereas the library reads them
     * through getResolution() and getConnectionResult().
     */
    public final PendingIntent pendingIntent;
    public final ConnectionResult connectionResult;

    public Status(int versionCode, int statusCode, String message, PendingIntent pendingIntent, ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.statusMessage = message;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
