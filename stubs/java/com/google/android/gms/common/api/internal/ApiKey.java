// Stand-in for com.google.android.gms.common.api.internal.ApiKey (Play services base): the key of
// one Api.
package com.google.android.gms.common.api.internal;

import app.api.core.Api;

/**
 * Equality is by identity here, whereas library keys are equal for the same Api and options.
 */
public final class ApiKey<O extends Api.Options> {

    public final Api<O> api;

    public ApiKey(Api<O> api) {
        this.api = api;
    }
}
