// Stand-in for com.google.android.gms.common.internal.BaseGmsClient (Play services base): its two
// callback interfaces, which app.api.core.Api.Client only names.
package com.google.android.gms.common.internal;

/**
 * Both interfaces are empty here, whereas the library ones declare onReportServiceBinding and
 * onSignOutComplete.
 */
public abstract class BaseGmsClient {

    /** The callbacks Api.Client.connect receives. */
    public interface ConnectionProgressReportCallbacks {
    }

    /** The callbacks Api.Client.onUserSignOut receives. */
    public interface SignOutCallbacks {
    }
}
