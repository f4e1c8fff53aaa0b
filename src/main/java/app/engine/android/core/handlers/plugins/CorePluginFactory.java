/*
 * Supplies the core plugins for PluginRegistry.registerPlugins: audio listening, clipboard and
 * install referrer. Each create call builds new instances, so registering this factory twice gives
 * two independent sets. The array order becomes the order the lifecycle calls reach them.
 */
package app.engine.android.core.handlers.plugins;

import app.framework.platform.core.plugins.base.ActivityPlugin;

import com.solsatra.android.GloftBEHP.PackageUtils.AudioListenerPlugin;
import com.solsatra.android.GloftBEHP.PackageUtils.ClipboardPlugin;
import com.solsatra.android.GloftBEHP.PackageUtils.InstallReferrerPlugin;

public class CorePluginFactory implements PluginRegistry.Factory {

    /**
     * The class keeps no fields, so this one instance serves every caller.
     */
    public static final CorePluginFactory INSTANCE = new CorePluginFactory();

    @Override
    public ActivityPlugin[] create() {
        return new ActivityPlugin[] { new AudioListenerPlugin(), new ClipboardPlugin(), new InstallReferrerPlugin() };
    }
}
