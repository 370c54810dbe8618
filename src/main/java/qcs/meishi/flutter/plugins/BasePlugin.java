/*
 * Base for Flutter plugins that send incoming method-channel calls to handlers registered by
 * channel name in the shared MessageDispatcher table, and post outgoing calls and replies onto the
 * main thread. When attached to the engine, it records itself as the static instance, registers
 * the subclass's handlers under getChannelName(), then opens the channel and installs itself as
 * the call handler. When detached, it drops that channel's handler table and the channel.
 * onMethodCall finds a handler by channel, then by method name, and passes it a ResultCallback
 * that posts each reply to the main Looper before touching the Flutter Result. Subclasses supply
 * only the channel name and the handler list.
 */
package qcs.meishi.flutter.plugins;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

import qcs.meishi.flutter.plugins.dispatch.MessageDispatcher;
import qcs.meishi.flutter.plugins.dispatch.ResultCallback;
import qcs.r.meishi.flutter.plugins.dispatch.handler.MethodHandler;

public abstract class BasePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    private static final String TAG = "BasePlugin";
    protected MethodChannel channel;
    /**
     * 主线程Handler 所有任务在主线程回调
     */
    private Handler mainHandler;
    protected Context context;

    /**
     * Holds the most recently attached plugin, and other classes reach the application context
     * through it, so it is null until onAttachedToEngine or registerWith has run.
     */
    protected static BasePlugin instance;
    public static BasePlugin getInstance(){
        return instance;
    }


    public BasePlugin() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        instance = this;
        context = binding.getApplicationContext();
        // Handlers are registered before the channel gets its call handler, so any call arriving
        // on the channel finds its table already filled.
        registerHandlers();
        channel = new MethodChannel(binding.getBinaryMessenger(), getChannelName());
        QcsLogger.info(TAG, "contest: " + context);
        channel.setMethodCallHandler(this);
    }
    abstract String getChannelName();
    protected final void registerHandlers() {
        MessageDispatcher.getInstance().registerHandlers(getChannelName(), getHandlers());
    }
    abstract List<MethodHandler> getHandlers();

    /**
     * Sends a native-to-Dart call on the main thread, and does nothing while the channel is unset,
     * which is before attach or after detach.
     */
    public final void invokeChannelMethod(@NonNull final String methodName, final Object arguments, @NonNull final MethodChannel.Result result) {
        if (channel != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    QcsLogger.debug(TAG, "invokeMethod,methodName:" + methodName);
                    channel.invokeMethod(methodName, arguments,null);
                }
            });
        }
    }
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {
        try {
            MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
            String name = getChannelName();
            // Handlers may reply from background threads, so each reply is posted to mainHandler:
            // the Flutter Result must be answered on the platform thread.
            ResultCallback resultCallback = new ResultCallback() {
                @Override
                public void success(@Nullable final Object data) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.success(data);
                        }
                    });
                }

                @Override
                public void error(final String errorCode, @Nullable final String errorMessage, @Nullable final Object data) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            QcsLogger.debug(TAG, "onError:" + call.method);
                            result.error(errorCode, errorMessage, data);
                        }
                    });
                }

                @Override
                public void notImplemented() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            QcsLogger.debug(TAG, "notImplemented:" + call.method);
                            result.notImplemented();
                        }
                    });

                }
            };
            // An unknown channel or method is logged and answered as not implemented.
            if (messageDispatcher.handlersByChannel.containsKey(name)) {
                Map<String, MethodHandler> channelHandlers = messageDispatcher.handlersByChannel.get(name);
                if (channelHandlers != null && channelHandlers.containsKey(call.method)) {
                    channelHandlers.get(call.method).handle(call, resultCallback);
                } else {
                    QcsLogger.error("MessageDispatcher", name + " not register methodName: " + call.method);
                    resultCallback.notImplemented();
                }
            } else {
                QcsLogger.error("MessageDispatcher", "not register channel: " + name);
                resultCallback.notImplemented();
            }
        } catch (Throwable e) {
            // A throw while looking up or running a handler is answered at once with code "error"
            // and the exception message, on the calling thread rather than posted.
            result.error("error", e.getMessage(), null);
            e.printStackTrace();
            QcsLogger.error(TAG, "msg:" + e.getMessage());
        }
    }
    public final Context getContext() {
        return context;
    }


    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        String channelName = getChannelName();
        // Drops this channel's entry from the shared dispatcher table; attaching again registers
        // it anew through onAttachedToEngine.
        messageDispatcher.handlersByChannel.remove(channelName);
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The activity callbacks only log, and the plugin keeps no reference to the activity.
        QcsLogger.info(TAG, "getActivity: " + binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivity() {

    }

}
