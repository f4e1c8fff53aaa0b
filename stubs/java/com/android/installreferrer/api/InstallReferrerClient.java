// Stand-in for com.android.installreferrer.api.InstallReferrerClient (Play Install Referrer
// library), with the members the project calls under their served names: newBuilder(Context).a
// (the builder's context) and a() (ends the connection).
package com.android.installreferrer.api;

import android.content.Context;

public abstract class InstallReferrerClient {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Ends the connection to the referrer service. */
    public abstract void a();

    public static final class Builder {
        public final Context a;

        private Builder(Context context) {
            this.a = context;
        }
    }
}
