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
        String str = status.getStatusMessage();
        // A null string becomes "", so the message ends in ": " and never in "null".
        if (str == null) {
            str = "";
        }
        StringBuilder sb = new StringBuilder(str.length() + 13);
        sb.append(code);
        sb.append(": ");
        sb.append(str);
        return sb.toString();
    }
}
