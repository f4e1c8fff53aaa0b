// Stand-in for com.android.installreferrer.api.InstallReferrerClient (Play Install Referrer
// library), with the members the project calls: newBuilder(Context).context (the builder's
// context) and endConnection().
package com.android.installreferrer.api;

import android.content.Context;

public abstract class InstallReferrerClient {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Ends the connection to the referrer service. */
    public abstract void endConnection();

    public static final class Builder {
        /**
         * The library Builder keeps its context private and offers build(), which this stub lacks.
         */
        public final Context context;

        private Builder(Context context) {
            this.context = context;
        }
    }
}
