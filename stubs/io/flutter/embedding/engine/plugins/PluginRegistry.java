/* Stand-in for the Flutter engine's io.flutter.embedding.engine.plugins.PluginRegistry (v2). */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);
}
