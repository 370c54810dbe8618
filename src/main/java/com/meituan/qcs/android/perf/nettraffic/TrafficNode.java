package com.meituan.qcs.android.perf.nettraffic;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.perf.nettraffic.bean.NetworkStats;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficSummary;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One node of a traffic tree, with its name, category, stats, optional children and JSON form.
 */
public interface TrafficNode {
    /**
     * @return 结点的标识
     */
    @NonNull
    String getName();

    /**
     * @return 结点的分类
     */
    int getCategory();

    /**
     * 设置活跃
     */
    void setActive(boolean active);

    /**
     * @return 结点当前的网络统计
     */
    @NonNull
    NetworkStats getStats();

    /**
     * 采样数据
     */
    TrafficSummary getRecord();

    /**
     * 子节点
     */
    TrafficNode[] getChildren();

    /**
     * @return JsonObject representation
     */
    JSONObject toJson() throws JSONException;


    /**
     * MonitorConfig.nodeFactory holds one of these and defaults to DefaultRecordPattern.
     */
    interface NodeFactory {
        TrafficSummary createRecord(int category, TrafficNode node);
    }

    /**
     * Turns a request url into a name string.
     */
    interface NameResolver {
        String resolve(String url);
    }
}
