// Stand-in for com.google.android.gms.common.api.internal.BasePendingResult (Play services base):
// its two constructors and the createFailedResult(Status) that subclasses give.
package com.google.android.gms.common.api.internal;

import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public abstract class BasePendingResult<R> {

    /**
     * Ignores its argument, whereas the library takes the client's looper for delivering results.
     */
    protected BasePendingResult(GoogleApiClient client) {
    }

    protected BasePendingResult(Looper looper) {
    }

    protected abstract R createFailedResult(Status status);
}
