/*
 * Unchecked exception that names a missing Feature in its message.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.Feature;

import app.text.StringHelper;

public final class MissingAvailabilityException extends UnsupportedOperationException {

    public final Feature availability;

    public MissingAvailabilityException(@RecentlyNonNull Feature feature) {
        this.availability = feature;
    }

    @RecentlyNonNull
    @Override
    public String getMessage() {
        // The builder is sized for featureText plus eight, the length of "Missing ";
        // String.valueOf turns a null feature into "null".
        String featureText = String.valueOf(this.availability);
        return StringHelper.appendTwo(new StringBuilder(featureText.length() + 8), "Missing ", featureText);
    }
}
