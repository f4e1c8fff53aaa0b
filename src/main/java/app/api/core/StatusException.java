package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

    @Deprecated
    @RecentlyNonNull
    public final Status status;

    public StatusException(@RecentlyNonNull Status status) {
        super(formatMessage(status));
        this.status = status;
    }

    // Built before super() can run: "<code>: <message>"
    private static String formatMessage(@RecentlyNonNull Status status) {
        // An int takes at most 11 characters, as in -2147483648. With the two-character ": " that
        // makes 13 extra.
        int code = status.getStatusCode();
        String message = status.getStatusMessage();
        // A null message becomes "", so the result ends in ": " and never in "null".
        if (message == null) {
            message = "";
        }
        StringBuilder sb = new StringBuilder(message.length() + 13);
        sb.append(code);
        sb.append(": ");
        sb.append(message);
        return sb.toString();
    }
}
