// Stand-in for com.google.android.gms.common.api.internal.ApiKey (Play services base): the key of
// one Api, kept in field b as in the served build.
package com.google.android.gms.common.api.internal;

import app.api.core.Api;

public final class ApiKey<O extends Api.Options> {

    public final Api<O> b;

    public ApiKey(Api<O> api) {
        this.b = api;
    }
}
