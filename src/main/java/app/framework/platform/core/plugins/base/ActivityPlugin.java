/*
 * Lifecycle contract for the plugins PluginRegistry holds. Each method mirrors the Activity
 * callback of the same name, and only onPostResume and onPostPause may be left unimplemented.
 */
package app.framework.platform.core.plugins.base;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * A plugin that MainActivity drives through its own lifecycle, in registration order.
 */
public interface ActivityPlugin {

    void onCreate(Activity activity, ViewGroup contentViewGroup);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /**
     * True when this plugin handled the result; later plugins are then not asked.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    default void onPostResume() {
    }

    default void onPostPause() {
    }
}
