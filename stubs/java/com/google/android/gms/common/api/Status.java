// Stand-in for com.google.android.gms.common.api.Status (Play services base): the fields the
// project reads keep their served names, l = status code and m = message.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class Status {

    public final int versionCode;
    public final int l;
    public final String m;
    public final PendingIntent pendingIntent;
    public final ConnectionResult connectionResult;

    public Status(int versionCode, int statusCode, String message, PendingIntent pendingIntent, ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.l = statusCode;
        this.m = message;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }
}
