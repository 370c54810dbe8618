/* Stand-in for the Flutter engine's v1 plugin API (io.flutter.plugin.common.PluginRegistry). */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.platform.PlatformViewRegistry;

/**
 * Registrar here offers only four of the methods that Flutter's Registrar has.
 */
public interface PluginRegistry {
    Registrar registrarFor(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        BinaryMessenger messenger();

        PlatformViewRegistry platformViewRegistry();
    }
}
