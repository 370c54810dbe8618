/*
 * Tracks network connectivity for the app and passes changes on to registered listeners. A single
 * shared instance from getInstance keeps a thread-safe listener list. register subscribes a
 * QcsNetWorkBroadcastReceiver to connectivity broadcasts, and that receiver calls notifyNetChanged
 * or notifyNetDisconnected on the same shared instance, which loops over the list. isNetConnected,
 * getCurrentNetType and getNetTypeOf read the active network from ConnectivityManager or take raw
 * codes, and map Android type and subtype codes onto NetType. Every method first asks PatchProxy
 * whether a replacement is installed; if so, it hands the call over and skips its own body.
 */
package com.meituan.qcs.r.android.module.net.state;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetStateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is volatile so that the unlocked read in getInstance sees a fully built object when
     * another thread created it.
     */
    private static volatile NetStateManager instance;
    /**
     * Assigned in the constructor. As a CopyOnWriteArrayList, the notify loops iterate over a
     * snapshot, so a callback can add or remove listeners without a
     * ConcurrentModificationException, and the change takes effect from the next event.
     */
    List<NetStateListener> listeners;

    /**
     * The constructor is public, so extra instances can be made, but QcsNetWorkBroadcastReceiver
     * only notifies the instance returned by getInstance, so listeners must be added there to
     * receive broadcasts.
     */
    public NetStateManager() {
        // When PatchProxy.isSupport returns true, the call and its arguments go to
        // PatchProxy.accessDispatch and the rest of the body, here the list creation, is skipped;
        // the same guard opens each method below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a75dbdb0a3cf1e47d36589051dc1dcc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a75dbdb0a3cf1e47d36589051dc1dcc6");
            return;
        }
        listeners = new CopyOnWriteArrayList<>();
    }

    public static NetStateManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3d7a6e4f5b648083279ed1982a6e118a", 4611686018427387904L)) {
            return (NetStateManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3d7a6e4f5b648083279ed1982a6e118a");
        }
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (NetStateManager.class) {
                if (instance == null) {
                    instance = new NetStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启网络监听
     *
     * @param context Context
     */
    public final void register(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4003b5280d6a8f6d6ba818e92dd9fbbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4003b5280d6a8f6d6ba818e92dd9fbbf");
            return;
        }
        // Each call registers another new receiver and keeps no reference to it, and every
        // registered receiver notifies the listeners on each broadcast, so this is meant to be
        // called once per process.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        QcsNetWorkBroadcastReceiver receiver = new QcsNetWorkBroadcastReceiver();
        context.registerReceiver(receiver, filter);
    }

    /**
     * 增加一个监听器
     *
     * @param listener NetStateListener，网络监听器
     */
    public final void addListener(@NonNull NetStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "84328e4746e34c97871c3276ef9f3d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "84328e4746e34c97871c3276ef9f3d7f");
            return;
        }
        // Membership uses equals, so a listener already present is not added again and gets one
        // callback per event. The listener must not be null, because a stored null would throw in
        // the notify loops.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移出一个监听器
     *
     * @param listener NetStateListener，网络监听器
     */
    public final void removeListener(@NonNull NetStateListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "9bbde26263b083cc581ed84fe931158e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "9bbde26263b083cc581ed84fe931158e");
            return;
        }
        // Removing a listener that is not present leaves the list unchanged.
        listeners.remove(listener);
    }

    /**
     * 通知网络状态有变的回调
     *
     * @param type 当前网络类型
     */
    public final void notifyNetChanged(NetType type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "d7ca9b382f00a3b8e0c883ca0032712a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "d7ca9b382f00a3b8e0c883ca0032712a");
            return;
        }
        // Listeners run in the order they were added, on the caller's thread, which is the thread
        // running onReceive when called from QcsNetWorkBroadcastReceiver. An exception from one
        // listener ends the loop, so later listeners miss that event.
        for (NetStateListener listener : listeners) {
            listener.onNetChanged(type);
        }
    }

    /**
     * 通知全部网络断开的回调
     */
    public final void notifyNetDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba31c592d3175161f2f9d9b972c0b509", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba31c592d3175161f2f9d9b972c0b509");
            return;
        }
        for (NetStateListener listener : listeners) {
            listener.onNetDisconnected();
        }
    }

    /**
     * 网络是否可用
     *
     * @param context Context
     * @return true or false
     */
    public static boolean isNetConnected(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "76560167f72cb17d794941a397fd1090", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "76560167f72cb17d794941a397fd1090");
        }
        // A null system service gives false.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // All three conditions must hold; for example, an active network still in the
            // CONNECTING state returns false.
            return info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    /**
     * 获取当前的网络类型
     *
     * @param context Context
     * @return NetType
     */
    public final NetType getCurrentNetType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ea515d98f27480d61bb364f5152c6321", 4611686018427387904L)) {
            return (NetType) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ea515d98f27480d61bb364f5152c6321");
        }
        // Any Throwable, such as a NullPointerException from a null context, becomes UNKNOW
        // instead of reaching the caller.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // UNKNOW remains the result when there is no active network and for types other than
            // Wi-Fi and mobile, such as Ethernet. Unlike getNetTypeOf, there is no branch for type
            // 20, so that value also gives UNKNOW here. The network is classified without checking
            // whether it is connected, so pair this with isNetConnected when that matters.
            NetType type = NetType.UNKNOW;
            if (info == null) {
                type = NetType.UNKNOW;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = NetType.WIFI;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes not listed below fall into the default branch and become
                // MOBILE_2G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    // Placing default among the 2G labels only shares their assignment, so any
                    // unmatched subtype jumps here and gives MOBILE_2G.
                    default:
                        type = NetType.MOBILE_2G;
                        break;
                    // Worked example: subtype NETWORK_TYPE_LTE gives MOBILE_4G, HSPA falls into
                    // the 3G group below, and NETWORK_TYPE_UNKNOWN matches no label, so it lands
                    // on default and gives MOBILE_2G.
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = NetType.MOBILE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        type = NetType.MOBILE_5G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        type = NetType.MOBILE_3G;
                        break;
                }
            }
            return type;
        } catch (Throwable e) {
            return NetType.UNKNOW;
        }

    }

    /**
     * 根据网络类型和子类型获取对应的NetType
     *
     * @param type    网络类型
     * @param subType 网络子类型
     * @return NetType
     */
    public static NetType getNetTypeOf(int type, int subType) {
        if (PatchProxy.isSupport(new Object[]{type, subType}, null, changeQuickRedirect, true, "c62e5c9974b8187c0678a5b27f8488d5", 4611686018427387904L)) {
            return (NetType) PatchProxy.accessDispatch(new Object[]{type, subType}, null, changeQuickRedirect, true, "c62e5c9974b8187c0678a5b27f8488d5");
        }
        try {
            // This takes raw codes, as QcsNetWorkBroadcastReceiver reads them from NetworkInfo, so
            // it needs no Context; subType is read only when type is TYPE_MOBILE. For example,
            // (TYPE_WIFI, anything) gives WIFI, (TYPE_MOBILE, NETWORK_TYPE_NR) gives MOBILE_5G,
            // and an unmatched type gives UNKNOW.
            NetType returnType = NetType.UNKNOW;
            if (type == ConnectivityManager.TYPE_WIFI) {
                returnType = NetType.WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    default:
                        returnType = NetType.MOBILE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        returnType = NetType.MOBILE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        returnType = NetType.MOBILE_5G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        returnType = NetType.MOBILE_3G;
                        break;
                }
            } else if (type == 20) {
                returnType = NetType.MOBILE_5G;
            }
            return returnType;
        } catch (Throwable e) {
            return NetType.UNKNOW;
        }

    }

}
