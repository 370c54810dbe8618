// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.impl;

import android.content.Context;
import android.net.Uri;

import com.dianping.monitor.DeviceInfo;
import com.dianping.monitor.SnareInitializer;
import com.dianping.monitor.metric.AudioConfig;
import com.dianping.monitor.metric.AudioPacket;
import com.dianping.monitor.metric.ExceptionHandler;
import com.dianping.monitor.metric.MetricCollector;
import com.dianping.monitor.metric.MetricItem;
import com.dianping.monitor.metric.MetricSendCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's general metric sink: batches go to the metric URL with the device info line. */
public final class DefaultMetrics implements ExceptionHandler, MetricCollector.MetricListener {
    private static volatile DefaultMetrics instance;
    private final MetricCollector sender;
    private final List<String> systemInfo;

    private DefaultMetrics(Context context) {
        systemInfo = new ArrayList<>(Arrays.asList(DeviceInfo.getPlatform(), DeviceInfo.getAppVersion(context),
                DeviceInfo.getSystemVersion(), DeviceInfo.getModel()));
        sender = new MetricCollector(this, SnareInitializer.getMetricCount(), SnareInitializer.getMetricInterval());
        AudioPacket.getInstance().register(this);
    }

    public static DefaultMetrics get(Context context) {
        if (instance == null) {
            synchronized (DefaultMetrics.class) {
                if (instance == null) {
                    instance = new DefaultMetrics(context);
                    instance.sender.start();
                }
            }
        }
        return instance;
    }

    @Override
    public int count(String name) {
        return sender.count(name);
    }

    @Override
    public void addItem(MetricItem item) {
        sender.addItem(item);
    }

    @Override
    public void addItem(MetricItem item, MetricSendCallback callback) {
        sender.addItem(item, callback);
    }

    @Override
    public void flush() {
        sender.flush();
    }

    @Override
    public String buildUrl(String name, String unionId, String url) {
        Uri.Builder b = Uri.parse(url == null ? MonitorConfig.getMetricUrl() : url).buildUpon().appendQueryParameter("p", name);
        if (unionId != null) {
            b.appendQueryParameter("unionId", unionId);
        }
        return b.toString();
    }

    @Override
    public String buildData(List<MetricItem> items) {
        return AudioConfig.format(systemInfo, items);
    }
}
