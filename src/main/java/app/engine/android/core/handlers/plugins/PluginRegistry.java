/*
 * Builds plugins from a Factory, starts each one with onCreate and keeps it. Every plugin goes
 * into plugins, and the PluginEventListener ones also go into createdPlugins, so both lists keep
 * the same relative order. Each registerPlugins call only appends: nothing removes or
 * de-duplicates, so a second call adds further instances.
 */
package app.engine.android.core.handlers.plugins;

import android.app.Activity;
import android.view.ViewGroup;

import app.framework.platform.core.plugins.base.ActivityPlugin;
import app.plugin.system.base.events.api.PluginEventListener;

import java.util.ArrayList;

public class PluginRegistry {

    /** Makes the plugins one registerPlugins call adds, in the order they are registered. */
    public interface Factory {
        ActivityPlugin[] create();
    }

    /** Every plugin, in registration order. */
    public final ArrayList<ActivityPlugin> plugins = new ArrayList<>();

    /** The game plugins (PluginEventListener), in registration order. */
    public final ArrayList<PluginEventListener> createdPlugins = new ArrayList<>();

    /**
     * onCreate runs before the plugin is added. If a plugin's onCreate throws, that plugin is
     * never listed and the rest of the factory's array is skipped, while the plugins created
     * before it stay registered.
     */
    public void registerPlugins(Activity activity, ViewGroup container, Factory factory) {
        for (ActivityPlugin plugin : factory.create()) {
            plugin.onCreate(activity, container);
            plugins.add(plugin);
            // For example, a factory returning one plain ActivityPlugin and one
            // PluginEventListener grows plugins by two and createdPlugins by one.
            if (plugin instanceof PluginEventListener) {
                createdPlugins.add((PluginEventListener) plugin);
            }
        }
    }
}
