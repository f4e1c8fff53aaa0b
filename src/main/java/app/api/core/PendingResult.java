/*
 * Abstract deferred result: callers either register a callback that receives a Status or block in
 * await up to a time limit.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public interface ResultCallback {
        void onResult(@RecentlyNonNull Status status);
    }

    public abstract void setResultCallback(@RecentlyNonNull ResultCallback resultCallback);

    public abstract R await(long time, @RecentlyNonNull TimeUnit timeUnit);
}
