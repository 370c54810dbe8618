/*
 * Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine). It runs no Dart:
 * it holds the message bus (DartExecutor), the platform-view registry and the plugins, attaches
 * v2 plugins when added and hands out v1 registrars, so the app's plugins can be registered and
 * reached as the Dart side would reach them.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistry platformViewRegistry = new PlatformViewRegistry();
    private final Map<Class<?>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private Activity activity;

    private final PluginRegistry pluginRegistry = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (plugins.containsKey(plugin.getClass())) {
                return;
            }
            plugins.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(
                    context.getApplicationContext(), dartExecutor, platformViewRegistry));
            if (activity != null && plugin instanceof ActivityAware) {
                final Activity a = activity;
                ((ActivityAware) plugin).onAttachedToActivity(() -> a);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return plugins.containsKey(pluginClass);
        }
    };

    public FlutterEngine(Context context) {
        this.context = context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return pluginRegistry;
    }

    public PlatformViewRegistry getPlatformViewRegistry() {
        return platformViewRegistry;
    }

    /** The screen showing Flutter content now; ActivityAware plugins are told. */
    public void attachToActivity(final Activity a) {
        activity = a;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(() -> a);
            }
        }
    }

    /** The given screen stops showing Flutter content; if it is the attached one, ActivityAware plugins are told. */
    public void detachFromActivity(Activity a) {
        if (activity != a) {
            return;
        }
        activity = null;
        for (FlutterPlugin plugin : plugins.values()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /** A v1 registrar over this engine (what the embedding's shim registry hands out). */
    public io.flutter.plugin.common.PluginRegistry.Registrar registrarFor(String pluginKey) {
        return new io.flutter.plugin.common.PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return context.getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return dartExecutor;
            }

            @Override
            public PlatformViewRegistry platformViewRegistry() {
                return platformViewRegistry;
            }
        };
    }
}
