// Stand-in for com.google.android.gms.common.api.Scope (Play services base): only named as a type
// by app.api.core.Api.Client.
package com.google.android.gms.common.api;

/**
 * Empty here, whereas the library Scope wraps a scope URI string.
 */
public final class Scope {
}
