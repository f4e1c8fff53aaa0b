/*
 * Game plugins, which PluginRegistry also lists in createdPlugins so they can be told of the
 * launch.
 */
package app.plugin.system.base.events.api;

import app.framework.platform.core.plugins.base.ActivityPlugin;

/**
 * A game plugin: besides the lifecycle, it is told once when the game launches.
 */
public interface PluginEventListener extends ActivityPlugin {

    void onLaunch();

    /**
     * Lets game plugins skip onStop, which ActivityPlugin otherwise requires them to implement.
     */
    @Override
    default void onStop() {
    }
}
