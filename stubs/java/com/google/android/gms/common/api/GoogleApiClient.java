// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Play services base): the type
// and its two listener interfaces, which app.api.core only names.
package com.google.android.gms.common.api;

/**
 * Has no methods, whereas the library class declares connect, disconnect and isConnected.
 */
public abstract class GoogleApiClient {

    public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }
}
