/*
 * Adds nothing to StatusException; the status and its formatted message pass through unchanged.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public class StatusError extends StatusException {
    public StatusError(@RecentlyNonNull Status status) {
        super(status);
    }
}
