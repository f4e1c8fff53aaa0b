/*
 * Callback interface that is handed one non-null result of type R.
 */
package app.api.core;

import androidx.annotation.RecentlyNonNull;

public interface ResultListener<R extends Result> {

    void onResult(@RecentlyNonNull R r);
}
