/*
 * Any object that reports a non-null Status describing its outcome.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public interface Result {
    @RecentlyNonNull
    Status getStatus();
}
