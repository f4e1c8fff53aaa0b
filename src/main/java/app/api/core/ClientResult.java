/*
 * Pending result tied to a GoogleApiClient that holds one preset result.
 */
package app.api.core;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ClientResult<R extends Result> extends BasePendingResult<R> {

    public final R result;

    public ClientResult(GoogleApiClient googleApiClient, R result) {
        super(googleApiClient);
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        // Ignores the status and hands back the preset result, so a failure yields that same
        // object.
        return this.result;
    }
}
