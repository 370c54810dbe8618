/*
 * Picks and caches the foreground-notification behaviour of a service from the current network,
 * order and driver state. getStrategy(Context) runs its checks in a fixed priority order, maps the
 * first match to a state code and returns the single cached strategy for that code. Five
 * strategies share BaseStrategy, which builds a notification from each subclass's id, message and
 * priority and starts the given service in the foreground. NoopStrategy instead takes the service
 * out of the foreground. A strategy is created once per state and reused on every later call.
 */
package com.meituan.qcs.r.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.net.state.NetStateManager;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.onroad.api.IOnRoadRouter;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static state; strategies are reached through getStrategy(Context), which delegates to
 * the private getStrategy(int).
 */
public final class ServiceStrategyFactory {

    /**
     * Hot-patch hook read by every PatchProxy guard in this file: when PatchProxy.isSupport
     * reports a replacement for a method, accessDispatch runs it and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * State codes 1 to 6 serve as strategyCache keys and pick the strategy class in
     * getStrategy(int). They must stay distinct, since a shared value would return the other
     * state's cached strategy.
     */
    private static final int STATE_OFFLINE = 1;
    private static final int STATE_ON_TRIP = 2;
    private static final int STATE_RUNNING = 3;
    private static final int STATE_LISTENING = 4;
    private static final int STATE_START = 5;
    private static final int STATE_NOOP = 6;

    private static IMainActivityRouter mainActivityRouter =
        ServiceLocator.getService(IMainActivityRouter.class);

    /**
     * Filled lazily, one entry per state code, and never cleared, so at most six instances exist
     * and each is shared by all callers.
     */
    private static Map<Integer, ServiceStrategy> strategyCache = new HashMap<>();

    /**
     * The checks run in priority order and the first true one wins. With no network the offline
     * strategy is returned even during an order, and an ongoing order beats the work and rest
     * flags.
     */
    public static ServiceStrategy getStrategy(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "b57d5b6df530061307aeb58d935f7a30", 4611686018427387904L)) {
            return (ServiceStrategy) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "b57d5b6df530061307aeb58d935f7a30");
        }
        int state;
        if(!NetStateManager.isNetConnected(context)){
            state = STATE_OFFLINE;
        } else if(GoingOrderManager.getInstance().hasOrder(OrderType.TYPE_ON_GOING)){
            state = STATE_ON_TRIP;
        } else if(!DriverManager.getInstance().getDriver().isWorkOn()){
            if (isAndroidOOrAbove()) {
                state = STATE_START;
            } else {
                state = STATE_NOOP;
            }
        } else if(!DriverRestManager.getInstance().isResting()){
            state = STATE_LISTENING;
        } else {
            state = STATE_RUNNING;
        }
        return getStrategy(state);
    }

    /**
     * Returns the cached strategy for a code, creating it on first use. A code outside 1 to 6
     * leaves strategy null, and that null is returned.
     */
    private static ServiceStrategy getStrategy(final int state) {
        if (PatchProxy.isSupport(new Object[]{state}, null, patchRedirect, true, "3cc0af30c929b254d6c54bf5c6b18131", 4611686018427387904L)) {
            return (ServiceStrategy) PatchProxy.accessDispatch(new Object[]{state}, null, patchRedirect, true, "3cc0af30c929b254d6c54bf5c6b18131");
        }
        ServiceStrategy strategy = strategyCache.get(state);
        if (strategy == null) {
            if(state == STATE_OFFLINE){
                strategy = new OfflineStrategy();
            } else if(state == STATE_ON_TRIP){
                strategy = new TripStrategy();
            } else if(state == STATE_RUNNING){
                strategy = new RunningStrategy();
            } else if(state == STATE_LISTENING){
                strategy = new ListeningStrategy();
            } else if(state == STATE_START) {
                strategy = new StartStrategy();
            } else if(state == STATE_NOOP) {
                strategy = new NoopStrategy();
            }

            // Only real instances are stored, so an unknown code never puts a null entry into the
            // cache.
            if (strategy != null) {
                strategyCache.put(state, strategy);
            }
        }
        return strategy;
    }


    /**
     * True on API 26 and newer; below that, a driver who is off work gets NoopStrategy instead of
     * StartStrategy.
     */
    private static boolean isAndroidOOrAbove() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /**
     * Shared notification logic for the five visible strategies. Subclasses supply only id, text
     * and priority, while building, posting and removal stay final here.
     */
    abstract static class BaseStrategy implements ServiceStrategy {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * Assigned at the start of startForeground. getAppName and getPrimaryColor dereference it,
         * so calling them before the first startForeground throws NullPointerException. Because
         * instances are cached, it holds the service from the most recent call.
         */
        protected Service service;
        public SplashRouter splashRouter;

        /**
         * Looked up once at construction. When it is null the notification gets no small icon.
         */
        private OnRoadServiceConfig config;
        private static final String TAG = "StrategyAdapter";

        /**
         * Each subclass returns a distinct id (16 to 20), so each state posts under its own
         * notification id.
         */
        public abstract int getNotificationId();

        public abstract String getMessage();

        /**
         * A legacy Notification priority. Subclasses return PRIORITY_DEFAULT plus or minus one,
         * that is PRIORITY_HIGH (1) or PRIORITY_LOW (-1).
         */
        public abstract int getPriority();

        /**
         * Private, but the nested subclasses can still call it, and instances are only created in
         * getStrategy(int).
         */
        private BaseStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "18faa9e1d47d8c86dcd5b56ebcc47f8b");
                return;
            }
            // Both lookups happen once per instance. startForeground requires splashRouter to be
            // non-null.
            config = ServiceLocator.getService(OnRoadServiceConfig.class);
            this.splashRouter = ServiceLocator.getService(SplashRouter.class);

        }



        /**
         * Reads the app name through the service stored by startForeground.
         */
        public final String getAppName(){
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "87e119a2abf7d74dd8d2247dfbf62f57", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "87e119a2abf7d74dd8d2247dfbf62f57");
            }
            return service.getString(R.string.app_name);
        }

        /**
         * Resolves the primary colour through the stored service; used as the notification accent
         * colour.
         */
        public final int getPrimaryColor(){
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b72dddeadd07b59c354d2cae4fae158d", 4611686018427387904L)) {
                return ((Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b72dddeadd07b59c354d2cae4fae158d")).intValue();
            }
            return service.getResources().getColor(R.color.colorPrimary);
        }

        @Override
        public final void startForeground(Service service){
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, "a85802e80736ed85c0369ebe59e3ae0e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, "a85802e80736ed85c0369ebe59e3ae0e");
                return;
            }
            // Must come first, because getAppName and getPrimaryColor, called while the builder
            // below is assembled, read this field.
            this.service = service;
            // On API 26 and later the notification is posted to this channel id, which must exist
            // for it to be displayed.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "com.meituan.qcs.r.android.service_on_road_channel")
                .setContentTitle(getAppName())
                .setContentText(getMessage())
                .setPriority(getPriority())
                .setColor(getPrimaryColor());
            if (config != null) {
                builder.setSmallIcon(config.getNotificationIcon());
            }

            // If the splash router returns an intent, tapping the notification opens it as a
            // launcher entry. A null intent leaves the notification with no tap action.
            Intent intent = splashRouter.getSplashIntent(AppContext.context);
            if (intent != null) {
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK is required when an activity is started from a non-activity context
                // such as this service.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The request code is taken from the current time. FLAG_UPDATE_CURRENT makes a
                // matching existing PendingIntent take this intent's extras instead of keeping the
                // old ones.
                builder.setContentIntent(PendingIntent.getActivity(service,
                    (int) TimeProvider.currentTimeMillis() / 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            }


            // Building and posting are wrapped so that any exception is logged under TAG and
            // swallowed. The caller gets no sign that the service did not reach the foreground.
            try {
                CarrierLogger.log("qcs_r", "onRoadService", "startForeground Service");
                Notification notification = builder.build();
                // Posting again with the same id replaces the notification already shown under
                // that id.
                service.startForeground(getNotificationId(), notification);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8.0 gives a service started with startForegroundService 5000 ms to
                    // call startForeground. The time since OnRoadService.lastForegroundStartTime
                    // is logged as in time or timed out; for example, 6200 ms logs
                    // foreground_start_timeout.
                    long duration = System.currentTimeMillis() - OnRoadService.lastForegroundStartTime;
                    if (duration>= 5000) {
                        CarrierLogger.log("qcs_r", "foreground_start_timeout", "duration:"+duration);
                    } else {
                        CarrierLogger.log("qcs_r", "foreground_start_intime", "duration:"+duration);
                    }
                }
            } catch (Exception error){

                QcsLogger.e(TAG,"abstract notification error",error);

            }
        }

        /**
         * Cancels through NotificationHelper, then leaves the foreground with true, which also
         * removes the foreground notification. Unlike startForeground, it does not touch the
         * stored service field.
         */
        @Override
        public final void stopForeground(Service service){
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, "1893d17c28755bf9abc2b01abd12faac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, "1893d17c28755bf9abc2b01abd12faac");
                return;
            }
            NotificationHelper.cancelNotification(service);
            service.stopForeground(true);
        }
    }

    //已掉线
    static final class OfflineStrategy extends BaseStrategy {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * 19 is this state's notification id; the other strategies use 16, 17, 18 and 20.
         */
        public final static int NOTIFICATION_ID = 19;
        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final String getMessage() {
            return "已掉线 重连中";
        }

        @Override
        public final int getPriority() {
            // PRIORITY_DEFAULT + 1 equals PRIORITY_HIGH, the same value the trip, running and
            // listening states use.
            return Notification.PRIORITY_DEFAULT + 1;
        }

        /**
         * The implicit super() runs before this body, so config and splashRouter are already
         * looked up when the patch check runs.
         */
        private OfflineStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "09ca6d2cdcaebdc2467083854261c10d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "09ca6d2cdcaebdc2467083854261c10d");
            }
        }
    }


    //正在行程中
    static final class TripStrategy extends BaseStrategy {

        public static ChangeQuickRedirect patchRedirect;
        private IOnRoadRouter router;
        public final static int NOTIFICATION_ID = 18;

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final String getMessage() {
            return "行程中 请您注意安全";
        }

        @Override
        public final int getPriority() {
            return Notification.PRIORITY_DEFAULT + 1;
        }

        private TripStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "626b9a9df35aa34df04b52610cf385f5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "626b9a9df35aa34df04b52610cf385f5");
                return;
            }
            // Runs after the base constructor's lookups; the result is kept for the lifetime of
            // the cached instance.
            router = ServiceLocator.getService(IOnRoadRouter.class);
        }
    }


    //服务运行中
    static final class RunningStrategy extends BaseStrategy {

        public static ChangeQuickRedirect patchRedirect;
        public final static int NOTIFICATION_ID = 20;

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final String getMessage() {
            return "服务运行中";
        }

        @Override
        public final int getPriority() {
            return Notification.PRIORITY_DEFAULT + 1;
        }

        private RunningStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bcebbb9973bf9136b7d7dc0b7ad0dba4");
            }
        }
    }

    //正在听单
    static final class ListeningStrategy extends BaseStrategy {

        public static ChangeQuickRedirect patchRedirect;
        public final static int NOTIFICATION_ID = 16;

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final String getMessage() {
            return "听单中 订单马上就来";
        }

        @Override
        public final int getPriority() {
            return Notification.PRIORITY_DEFAULT + 1;
        }

        private ListeningStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "410bd2cba02c43c29bce09f297db82d9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "410bd2cba02c43c29bce09f297db82d9");
            }
        }
    }

    //点击出车
    static final class StartStrategy extends BaseStrategy {

        public static ChangeQuickRedirect patchRedirect;
        public final static int NOTIFICATION_ID = 17;

        @Override
        public final int getNotificationId() {
            return NOTIFICATION_ID;
        }

        @Override
        public final String getMessage() {
            return "点击出车 开始听单";
        }

        @Override
        public final int getPriority() {
            // The only strategy below PRIORITY_DEFAULT. It yields PRIORITY_LOW, while the other
            // four use PRIORITY_DEFAULT + 1.
            return Notification.PRIORITY_DEFAULT - 1;
        }

        private StartStrategy() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6db8087569391ad95b470755da31485f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6db8087569391ad95b470755da31485f");
            }
        }
    }


    //不显示前台通知的实现
    static final class NoopStrategy implements ServiceStrategy {

        /**
         * Implements ServiceStrategy directly, so it has no notification id, text or stored
         * service, and it is selected only below API 26.
         */
        public static ChangeQuickRedirect patchRedirect;

        private NoopStrategy() {
        }

        @Override
        public final void startForeground(Service service) {
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, "53776a31af4d4860219407c5268a5b05", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, "53776a31af4d4860219407c5268a5b05");
                return;
            }
            // Takes the service out of the foreground and removes any notification a previous
            // strategy left under startForeground.
            service.stopForeground(true);
        }

        /**
         * Has nothing to undo beyond the patch hook, since its startForeground posts no
         * notification.
         */
        @Override
        public final void stopForeground(Service service) {
            if (PatchProxy.isSupport(new Object[]{service}, this, patchRedirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{service}, this, patchRedirect, false, "b4d295d2e4ab7a0fdfcb378b1ebc2cf0");
                return;
            }
        }
    }
}
