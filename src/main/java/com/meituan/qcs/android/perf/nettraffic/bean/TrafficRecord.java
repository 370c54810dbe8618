/*
 * Wraps one collected exchange as a leaf traffic node. Its name is its key, its stats are its own
 * size counted once, and it has no children. The creation time is read from the wall clock when
 * the object is built, and persisted is set once the recorder stores it. Its sample comes from a
 * node factory that must be set first.
 */
package com.meituan.qcs.android.perf.nettraffic.bean;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.perf.nettraffic.TrafficNode;

import org.json.JSONException;
import org.json.JSONObject;

/** A collected exchange waiting to be stored, as a leaf traffic node named by its key. */
public final class TrafficRecord implements TrafficNode {
    public final String key;
    public final String url;
    public final long size;
    public final long time = System.currentTimeMillis();
    public boolean persisted;
    private boolean active;
    private TrafficNode.NodeFactory nodeFactory;

    public TrafficRecord(String key, String url, long size) {
        this.key = key;
        this.url = url;
        this.size = size;
    }

    public void setNodeFactory(TrafficNode.NodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    @NonNull
    @Override
    public String getName() {
        // A null key gives an empty name, so the @NonNull contract still holds.
        return key == null ? "" : key;
    }

    @Override
    public int getCategory() {
        return 0;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @NonNull
    @Override
    public NetworkStats getStats() {
        // Builds new stats on each call; for example, size 1200 gives bytes 1200 and count 1.
        return new NetworkStats(size, 1);
    }

    /** The sample the node factory makes of this record; null without a factory. */
    @Override
    public TrafficSummary getRecord() {
        return nodeFactory == null ? null : nodeFactory.createRecord(getCategory(), this);
    }

    @Override
    public TrafficNode[] getChildren() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Unlike the stored form, this includes active and leaves out the network type.
        return new JSONObject().put("key", key).put("url", url).put("size", size).put("time", time).put("active", active);
    }
}
