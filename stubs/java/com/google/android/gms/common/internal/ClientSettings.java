// Stand-in for com.google.android.gms.common.internal.ClientSettings (Play services base): only
// named as a type by app.api.core.Api.ClientBuilder.
package com.google.android.gms.common.internal;

/**
 * Empty here, whereas the library class holds the account and the requested scopes.
 */
public final class ClientSettings {
}
