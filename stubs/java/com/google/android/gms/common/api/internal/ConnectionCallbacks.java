// Stand-in for com.google.android.gms.common.api.internal.ConnectionCallbacks (Play services
// base): only named as a type by app.api.core.Api.ClientBuilder.
package com.google.android.gms.common.api.internal;

/**
 * Empty here, whereas the library interface declares onConnected and onConnectionSuspended.
 */
public interface ConnectionCallbacks {
}
