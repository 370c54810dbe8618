/*
 * A static entry point for Bluetooth scanning that forwards start and stop requests to one shared
 * ScanManager. A scan starts by running the manager's check chain from its first step, with a
 * statistics object tied to the setting's tag and callback. That object comes from the factory set
 * through setStatistics when one is set; otherwise it comes from the manager's default factory.
 * Because the factory is held statically, setting it affects every scan started afterwards.
 */
package com.android.scancenter;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.scancenter.scan.ScanManager;
import com.android.scancenter.scan.api.BaseScanner;
import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.chain.ChainContextImpl;
import com.android.scancenter.scan.setting.ScanSetting;
import com.android.scancenter.scan.statistics.StatisticsFactory;

/**
 *
 * 开始扫描入口
 *
 */
public final class ScanCenter {

    @Nullable
    private static StatisticsFactory statistics = null;

    @MainThread
    public static void stopScan(ScanSetting setting) {
        Holder.instance.stopScan(setting);
    }

    @MainThread
    public static void stopByTag(String tag) {
        Holder.instance.stopByTag(tag);
    }

    /**
     *
     * 开始蓝牙设备扫描
     *
     * @param context 安全起见，不建议使用ActivityContext
     * @param setting 扫描配置
     * @param callback 扫描回调
     */
    @MainThread
    public static void startScan(@NonNull Context context, ScanSetting setting, ScanCallback callback) {
        ScanManager manager = Holder.instance;
        // Index 0 starts the chain at its first step, and proceed moves through the steps in list
        // order.
        new ChainContextImpl(0, manager.chain, context,
                null == statistics ? manager.statisticsFactory.create(setting.tag, callback) : statistics.create(setting.tag, callback),
                setting)
                .proceed();
    }

    /**
     *
     * 蓝牙扫描调用统计、断点等数据
     *
     * @param factory 数据统计相关类
     */
    @MainThread
    public static void setStatistics(StatisticsFactory factory) {
        // Passing null switches back to the manager's default statistics factory.
        ScanCenter.statistics = factory;
    }

    @Nullable
    public static StatisticsFactory getStatistics() {
        return statistics;
    }

    /**
     * 内部静态类实现单例
     */
    static final class Holder {

        /**
         * This is built on first use of Holder, because the JVM initializes a nested class only
         * when it is first accessed. Building it also picks the scanner for the running API level.
         */
        static final ScanManager instance = BaseScanner
                .createDefault()
                .getManager();

        private Holder() {
        }
    }
}
