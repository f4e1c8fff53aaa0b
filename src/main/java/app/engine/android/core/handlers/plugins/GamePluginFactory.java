/*
 * Supplies the tracking plugin to PluginRegistry.registerPlugins, and builds a fresh instance on
 * every create call.
 */
package app.engine.android.core.handlers.plugins;

import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.solsatra.android.GloftBEHP.GLUtils.TrackingPlugin;

public class GamePluginFactory implements PluginRegistry.Factory {

    public static final GamePluginFactory INSTANCE = new GamePluginFactory();

    @Override
    public ActivityPlugin[] create() {
        return new ActivityPlugin[] { new TrackingPlugin() };
    }
}
