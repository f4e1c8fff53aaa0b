/*
 * Pending result bound to a GoogleApiClient that cannot produce a failure result.
 */
package app.api.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class UnsupportedPendingResult<R extends Result> extends BasePendingResult<R> {

    public UnsupportedPendingResult(GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    @Override
    public final R createFailedResult(Status status) {
        // Throws on every call, so any caller asking for a failed result gets
        // UnsupportedOperationException instead of an R.
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
