/*
 * Runs on TaskExecutor2 for each valid fix from GearsLocator.postLocation. It adds the fix to the
 * controller's track points, caches it against its request snapshot when it came from the network,
 * and always saves it through the locator.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.meituan.android.common.locate.model.LocationPoint;
import com.meituan.android.common.locate.util.LogUtils;

public final class LocationPostTask implements Runnable {

    public final GearsLocator locator;

    public final Location location;

    public final int sequence;

    public final GearsLocator.RequestRecord requestRecord;

    public LocationPostTask(GearsLocator locator,
                            Location location,
                            int sequence,
                            GearsLocator.RequestRecord requestRecord) {
        this.locator = locator;
        this.location = location;
        this.sequence = sequence;
        this.requestRecord = requestRecord;

    }

    @Override
    public final void run() {
        // Without extras no track point is added and "from" stays empty. Missing "gpslat" or
        // "gpslng" keys give 0.0.
        Bundle extras = location.getExtras();
        String from = "";
        if (extras != null) {
            from = extras.getString("from");
            LocationPoint.CustomLocationPoint point = new LocationPoint.CustomLocationPoint(location.getTime(),
                    extras.getDouble("gpslat"),
                    extras.getDouble("gpslng"),
                    location.getAccuracy(),
                    extras.getString("fromWhere"));
            locator.controller.addTrackPoint(point);
        }

        // Only network fixes, marked "post" by onPostExecute, are cached. A null "from" safely
        // compares as not equal.
        if ("post".equals(from)) {
            LogUtils.d("GearsLocator is post,do add to cache:" + from);
            // Uses the filtered scan list; if it is null, the record gets an empty wifi signal
            // list.
            final GearsLocator.CacheRecord record = new GearsLocator.CacheRecord(sequence, requestRecord.getWifiScanList(),
                    requestRecord.cellInfos, ScanResult.class);
            record.setLocation(location);
            GearsLocator.addToCache(locator, record, requestRecord);
        } else {
            LogUtils.d("GearsLocator is from db,do not add to cache:" + from);
        }
        // Saved whatever the origin, so cached fixes are also persisted again.
        locator.saveLocation(location);
        new StringBuilder()
                .append("cell id is : ")
                .append(requestRecord.cellId)
                .append(" wifi id is : ")
                .append(requestRecord.wifiId);
    }

}
