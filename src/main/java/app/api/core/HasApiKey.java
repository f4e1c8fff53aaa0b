/*
 * Lets an object expose the ApiKey for its options type.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.internal.ApiKey;

public interface HasApiKey<O extends Api.Options> {
    @RecentlyNonNull
    ApiKey<O> getApiKey();
}
