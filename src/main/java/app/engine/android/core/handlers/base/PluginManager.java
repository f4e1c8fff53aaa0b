/*
 * Holds one PluginRegistry in a public field. Its users register plugins into that registry and
 * read them back from it.
 */
package app.engine.android.core.handlers.base;

import app.engine.android.core.handlers.plugins.PluginRegistry;

public class PluginManager {

    public final PluginRegistry registry = new PluginRegistry();
}
