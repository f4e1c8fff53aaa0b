// Stand-in for com.google.android.gms.common.internal.IAccountAccessor (Play services base): only
// named as a type by app.api.core.Api.Client.
package com.google.android.gms.common.internal;

/**
 * Empty here, whereas the library interface is a binder interface with getAccount().
 */
public interface IAccountAccessor {
}
