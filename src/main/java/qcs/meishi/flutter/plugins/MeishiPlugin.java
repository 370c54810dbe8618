/*
 * Concrete plugin on channel "qcs_r_meishi_flutter_plugin" that serves ConnectHandler,
 * DownloadHandler and RequestHandler through BasePlugin's dispatch. registerWith repeats by hand,
 * for the older Registrar API, the steps onAttachedToEngine takes for the embedding API: store the
 * instance, take the context, register the handlers, then open the channel and install the call
 * handler.
 */
package qcs.meishi.flutter.plugins;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.List;

import qcs.r.meishi.flutter.plugins.dispatch.handler.ConnectHandler;
import qcs.r.meishi.flutter.plugins.dispatch.handler.DownloadHandler;
import qcs.r.meishi.flutter.plugins.dispatch.handler.MethodHandler;
import qcs.r.meishi.flutter.plugins.dispatch.handler.RequestHandler;

/**
 * QcsRMeishiFlutterPlugin
 */
public final class MeishiPlugin extends BasePlugin {
    private static final String LOG_TAG = "QcsRMeishiFlutterPlugin";

    private static final String CHANNEL_NAME = "qcs_r_meishi_flutter_plugin";

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        MeishiPlugin instance = new MeishiPlugin();
        BasePlugin.instance = instance;
        instance.context = registrar.context();
        instance.registerHandlers();
        instance.channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        instance.channel.setMethodCallHandler(instance);
    }

    @Override
    final List<MethodHandler> getHandlers(){
        // Builds a new list with new handler objects on each call; BasePlugin registers them under
        // CHANNEL_NAME.
        List<MethodHandler> handlers = new ArrayList<>();
        handlers.add(new ConnectHandler());
        handlers.add(new DownloadHandler());
        handlers.add(new RequestHandler());
        return handlers;
    }


    @Override
    final String getChannelName() {
        return CHANNEL_NAME;
    }
}
