/*
 * Packs a batch of paired device and navigation location fixes into one DriverLocations message,
 * sends it with a blocking API call, and decides how often such uploads should happen. The
 * OnRoadServiceConfig looked up once in the constructor is shared by isEnabled, which needs it
 * present with its WebSocket switch on, and by getUploadInterval, which reads its online or
 * offline interval. uploadLocations stamps the driver's work status and ongoing order count,
 * converts each pair through fillLocation and fillNaviLocation, executes the request, then reports
 * how old the last usable fix was.
 */
package com.meituan.qcs.driver.service.transport;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.service.OnRoadServiceConfig;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.xchannel.model.LBSLocations;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

import java.io.IOException;
import java.util.List;

public class WebSocketLocationTransport extends AbstractLocationTransport {
    /**
     * Whenever PatchProxy.isSupport accepts this redirect, each method below passes its arguments
     * to PatchProxy.accessDispatch and returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "WebSocketLocationTransport";
    @Nullable
    private OnRoadServiceConfig onRoadServiceConfig;

    public WebSocketLocationTransport() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "68af9f33d8e9f9c6f86e19c41846d215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "68af9f33d8e9f9c6f86e19c41846d215");
        } else {
            this.onRoadServiceConfig = ServiceLocator.getService(OnRoadServiceConfig.class);
        }
    }

    @Override
    public final boolean isEnabled() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "87c4832234b630d5e6355369bc2830dd", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "87c4832234b630d5e6355369bc2830dd")).booleanValue() : this.onRoadServiceConfig != null && this.onRoadServiceConfig.isWebSocketUploadEnabled();
    }

    @Override
    public final boolean uploadLocations(List<Pair<QcsLocation, QcsLocation>> list) throws IOException {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "7313c8173cc662ebee6f61da2f47c7c6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "7313c8173cc662ebee6f61da2f47c7c6")).booleanValue();
        }
        LBSLocations.DriverLocations.Builder builder = LBSLocations.DriverLocations.newBuilder();
        boolean success = false;
        // Offline status is 1 when the driver is not at work and 0 when working, read from the
        // shared driver at upload time.
        builder.setOfflineStatus(!DriverManager.getInstance().getDriver().isWorkOn() ? 1 : 0);
        builder.setOrderCount(getOngoingOrderCount());
        long lastFixTime = 0;
        String lastProvider = null;
        // The list must not be null. Locations are added in list order, but a navi location is
        // added only when the pair has one, so the navi list can be shorter and its indexes need
        // not match the location list.
        for (int i = 0; i < list.size(); i++) {
            Pair pair = (Pair) list.get(i);
            LBSLocations.Location.Builder locationBuilder = LBSLocations.Location.newBuilder();
            // A null first still adds a Location, built from an untouched builder, because
            // fillLocation skips null input while the add here always runs.
            fillLocation(locationBuilder, (QcsLocation) pair.first);
            builder.addLocation(locationBuilder.build());
            if (pair.second != null) {
                LBSLocations.NaviLocation.Builder naviBuilder = LBSLocations.NaviLocation.newBuilder();
                fillNaviLocation(naviBuilder, (QcsLocation) pair.second);
                builder.addNaviLocation(naviBuilder.build());
            }
            // Only fixes with coordinates count, and each later one overwrites the earlier, so
            // after the loop these hold the time and provider of the last usable fix in the list.
            if (pair.first != null && ((QcsLocation) pair.first).hasLatLng()) {
                lastFixTime = ((QcsLocation) pair.first).getTime();
                lastProvider = ((QcsLocation) pair.first).getProvider();
            }
        }
        // execute() blocks the calling thread until the reply arrives; an IOException it raises
        // leaves this method through its throws clause, with no delay report.
        Response<Object> response = ApiClient.getInstance().getService(IUploadWsApi.class).uploadLocation(builder.build()).execute();
        // A null response returns false before any delay is reported.
        if (response == null) {
            return false;
        }
        // Report the delay since the last fix, except for network-provided fixes
        if (lastFixTime > 0 && !TextUtils.equals("network", lastProvider)) {
            // For example, a last fix timed at 1,000 ms with the clock at 4,000 ms reports 3,000.
            // The report happens even when the response turns out unsuccessful.
            LocationTimeReporter.report(TimeProvider.currentTimeMillis() - lastFixTime);
        }
        // Any unsuccessful status leaves success false, so the caller sees false after the delay
        // has been reported.
        if (response.isSuccessful()) {
            success = true;
        }
        return success;
    }

    /**
     * Copies the raw fix into the builder, setting offset to 0, mock to false and extra to empty,
     * and rereading the ongoing order count for each location. A null builder or location leaves
     * the builder unchanged.
     */
    private void fillLocation(LBSLocations.Location.Builder builder, QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{builder, qcsLocation}, this, patchRedirect, false, "73a216aa016966b878ec3a8bfedc7dea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder, qcsLocation}, this, patchRedirect, false, "73a216aa016966b878ec3a8bfedc7dea");
            return;
        }
        if (!(builder == null || qcsLocation == null)) {
            builder.setLongitude(qcsLocation.getLongitude()).setLatitude(qcsLocation.getLatitude()).setBearing(qcsLocation.getBearing()).setSpeed(qcsLocation.getSpeed()).setTime(qcsLocation.getTime()).setOrderCount(getOngoingOrderCount()).setErrorNo(qcsLocation.getErrorNo()).setAccuracy(qcsLocation.getAccuracy()).setOffset(0.0d).setProvider(qcsLocation.getProvider()).setAltitude(qcsLocation.getAltitude()).setMock(false).setExtra("");
            builder.setVendor(qcsLocation.getVendor());
        }
    }

    /**
     * Like fillLocation, but a navi location carries no error number, provider, offset, mock flag
     * or extra.
     */
    private void fillNaviLocation(LBSLocations.NaviLocation.Builder builder, QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{builder, qcsLocation}, this, patchRedirect, false, "54441f79c938e261464394ef2f7227ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{builder, qcsLocation}, this, patchRedirect, false, "54441f79c938e261464394ef2f7227ca");
            return;
        }
        if (!(builder == null || qcsLocation == null)) {
            builder.setLongitude(qcsLocation.getLongitude()).setLatitude(qcsLocation.getLatitude()).setBearing(qcsLocation.getBearing()).setSpeed(qcsLocation.getSpeed()).setTime(qcsLocation.getTime()).setOrderCount(getOngoingOrderCount()).setAccuracy(qcsLocation.getAccuracy()).setAltitude(qcsLocation.getAltitude()).setVendor(qcsLocation.getVendor());
        }
    }

    @Override
    public final long getUploadInterval(boolean highFrequency) {
        if (PatchProxy.isSupport(new Object[]{highFrequency ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "9272ef5c080a5050f5b4aeb1150a163e", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{highFrequency ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "9272ef5c080a5050f5b4aeb1150a163e")).longValue();
        }
        boolean online = DriverManager.getInstance().getDriver().isWorkOn();
        long interval;
        OnRoadServiceConfig onRoadServiceConfig;
        if (online || highFrequency) {
            onRoadServiceConfig = this.onRoadServiceConfig;
            if (onRoadServiceConfig == null) {
                interval = 0;
            } else {
                interval = onRoadServiceConfig.getOnlineUploadInterval();
            }
            // A missing config or a non-positive value falls back to 9,000 ms.
            if (interval <= 0) {
                interval = 9000;
            }
        } else {
            onRoadServiceConfig = this.onRoadServiceConfig;
            if (onRoadServiceConfig == null) {
                interval = 0;
            } else {
                // The 60L and 1000L factors force long arithmetic; for example 5 minutes gives 5 ×
                // 60 × 1000 = 300,000 ms, equal to the fallback below.
                interval = onRoadServiceConfig.getOfflineUploadIntervalMinutes() * 60L * 1000L;
            }
            if (interval <= 0) {
                interval = 300000;
            }
        }
        // Logged on every call, so each poll of the interval adds one log line.
        QcsLogger.info(TAG, "upload_interval=" + interval);
        return interval;
    }
}
