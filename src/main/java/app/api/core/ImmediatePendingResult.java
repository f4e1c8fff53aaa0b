package app.api.core;

import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ImmediatePendingResult<R extends Result> extends BasePendingResult<R> {
    public final R result;

    public ImmediatePendingResult(R result) {
        // Bound to the main looper, whichever thread constructs it.
        super(Looper.getMainLooper());
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        // Returns the stored result only when the given status has the same status code as the
        // result's own status. Any other status throws.
        if (status.getStatusCode() == this.result.getStatus().getStatusCode()) {
            return this.result;
        }
        throw new UnsupportedOperationException("Creating failed results is not supported");
    }
}
