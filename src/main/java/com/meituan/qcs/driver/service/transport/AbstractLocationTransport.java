/*
 * Buffers location fixes reported through addLocation and uploads them in the background on one
 * scheduled thread. Subclasses supply the wire format, the enable switch and the period.
 * scheduleUpload replaces any earlier periodic UploadTask. Each run drains up to 200 buffered
 * pairs, sends them in batches of 20 through uploadLocations and puts the pairs of failed batches
 * back into the shared buffer. stop cancels the task held in uploadFuture, while start only flips
 * the started flag, so uploads begin only once scheduleUpload is called.
 */
package com.meituan.qcs.driver.service.transport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.order.going.GoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.service.LocationUploader;
import com.meituan.qcs.driver.service.utils.NetworkUtils;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public abstract class AbstractLocationTransport implements LocationUploader.LocationTransport {

    /**
     * When a patch is installed, each method's PatchProxy.isSupport check routes the call to it
     * and the body that follows is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These match the 9000 and 300000 millisecond literals that HttpLocationTransport uses for its
     * fast interval and its offline default.
     */
    public static final long FAST_UPLOAD_INTERVAL_MS = 9 * 1000L;
    public static final long SLOW_UPLOAD_INTERVAL_MS = 5 * 60 * 1000L;

    private static final String TAG = "AbstractLocationTransport";

    /**
     * Also the most pairs one UploadTask run drains, so a single run sends at most 200 / 20 = 10
     * batches.
     */
    private static final int BUFFER_CAPACITY = 200; // 最多缓存 200
    private static final int BATCH_SIZE = 20; // 批量上传 20

    /**
     * Shared by addLocation on the caller's thread and UploadTask on the executor thread;
     * package-visible and also reachable through getBuffer.
     */
    LocationBuffer buffer;
    protected ScheduledExecutorService executor;
    /**
     * Only guards start and stop against repeated calls; addLocation and UploadTask do not read
     * it.
     */
    public boolean started;

    private ThreadFactory threadFactory;

    /**
     * Static accessor that UploadTask uses to read the size of its enclosing transport's buffer.
     */
    public static LocationBuffer getBuffer(AbstractLocationTransport abstractLocationTransport) {
        return abstractLocationTransport.buffer;
    }

    /**
     * Creates the 200-slot buffer and a single-thread scheduler. Its thread is named
     * GpsUploader_ws for WebSocketLocationTransport and GpsUploader_rapi for any other subclass,
     * so all upload runs of one transport are serialized on that thread.
     */
    public AbstractLocationTransport() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af1a61917b484c914675010d3e17031c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af1a61917b484c914675010d3e17031c");
            return;
        }
        this.started = false;
        this.threadFactory = new ThreadFactory() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // java.util.concurrent.ThreadFactory
            public final Thread newThread(@NonNull Runnable runnable) {
                Object[] objArr2 = {runnable};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "e502d9531f04ce6b067124f081a60831", 4611686018427387904L)) {
                    return (Thread) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "e502d9531f04ce6b067124f081a60831");
                }
                Thread thread = new Thread(runnable);
                thread.setName("GpsUploader_" + (AbstractLocationTransport.this.getClass() == WebSocketLocationTransport.class ? "ws" : "rapi"));
                return thread;
            }
        };
        this.buffer = new LocationBuffer(BUFFER_CAPACITY);
        this.executor = Executors.newSingleThreadScheduledExecutor(this.threadFactory);
    }

    /**
     * Only marks the transport started and logs once; it schedules nothing, so scheduleUpload must
     * be called separately for uploads to happen.
     */
    @Override
    public void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "85c34cb5c7df5a636562538bd8b6a381", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "85c34cb5c7df5a636562538bd8b6a381");
        } else if (this.started) {
        } else {
            this.started = true;
            QcsLogger.info(TAG, "start_upload");
        }
    }

    /**
     * Does nothing unless started. Otherwise it cancels the periodic task with interruption, so an
     * upload in progress may be interrupted, while pairs already in the buffer stay there. The
     * executor is not shut down, so a later scheduleUpload still works.
     */
    @Override
    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c5f1d0410f1120afcc4a54f69af3488", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c5f1d0410f1120afcc4a54f69af3488");
            return;
        }
        if (!this.started) {
            return;
        }
        this.started = false;
        if (this.uploadFuture != null && !this.uploadFuture.isCancelled()) {
            this.uploadFuture.cancel(true);
        }
        QcsLogger.info(TAG, "stop_upload");
    }

    /**
     * Drops the fix when the subclass reports itself disabled or when gps is null; gpsRaw may be
     * null and is kept as the pair's second element.
     */
    @Override
    public void addLocation(QcsLocation gps, QcsLocation gpsRaw) {
        Object[] objArr = {gps, gpsRaw};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "26580889eae0dd34db4a4bdd9dd2e6d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "26580889eae0dd34db4a4bdd9dd2e6d2");
        } else if (!isEnabled()) {
        } else {
            if (gps != null) {
                this.buffer.add(new Pair<QcsLocation, QcsLocation>(gps, gpsRaw));
            }
        }
    }

    /**
     * Handle of the current periodic UploadTask; null until the first scheduleUpload that passes
     * the isEnabled check, replaced on every reschedule and cancelled by stop.
     */
    @Nullable
    protected ScheduledFuture uploadFuture;

    /**
     * Cancelling before the isEnabled check means a call while disabled stops any running schedule
     * and leaves none. Example: highFrequency true on the HTTP subclass gives a first run after
     * 500 ms and then one every 9000 ms; false waits 3000 ms before the first run.
     */
    @Override
    public void scheduleUpload(boolean highFrequency) {
        Object[] objArr = {Byte.valueOf(highFrequency ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "65436b282337a9f2837a983c1d6eef1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "65436b282337a9f2837a983c1d6eef1f");
            return;
        }
        ScheduledFuture scheduledFuture = this.uploadFuture;
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            this.uploadFuture.cancel(true);
            QcsLogger.info(TAG, "cancel task result=" + this.uploadFuture.isCancelled());
        }
        if (!isEnabled()) {
            QcsLogger.info(TAG, "channel disabled, return");
            return;
        }
        long uploadInterval = getUploadInterval(highFrequency);
        long initialDelay = highFrequency ? 500L : 3000L;
        StringBuilder sb = new StringBuilder();
        sb.append(getClass() == WebSocketLocationTransport.class ? "ws" : "rapi");
        sb.append("_upload_interval = ");
        sb.append(uploadInterval);
        QcsLogger.info(TAG, sb.toString());
        // Fixed-rate scheduling on one thread: if a run takes longer than the period, the next run
        // starts once it ends instead of overlapping it.
        this.uploadFuture = this.executor.scheduleAtFixedRate(new UploadTask(), initialDelay, uploadInterval, TimeUnit.MILLISECONDS);
    }

    public abstract long getUploadInterval(boolean highFrequency);

    public abstract boolean isEnabled();

    public abstract boolean uploadLocations(List<Pair<QcsLocation, QcsLocation>> list) throws JSONException, IOException;

    /**
     * Clamps a negative count from GoingOrderManager to 0; the manager is queried a second time
     * for the value returned.
     */
    public final int getOngoingOrderCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e6cb113e56af19b3d82442c0f1c2ac2", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e6cb113e56af19b3d82442c0f1c2ac2")).intValue();
        }
        if (GoingOrderManager.getInstance().countOrders(OrderType.TYPE_ON_GOING) < 0) {
            return 0;
        }
        return GoingOrderManager.getInstance().countOrders(OrderType.TYPE_ON_GOING);
    }

    /**
     * One upload pass; scheduleUpload creates a new instance and the scheduler runs it once per
     * period.
     */
    protected final class UploadTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        public UploadTask() {
        }

        @Override // java.lang.Runnable
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "160174d212cb2e4407312c11aa8ef7a8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "160174d212cb2e4407312c11aa8ef7a8");
                return;
            }
            String channel = AbstractLocationTransport.this.getClass() == WebSocketLocationTransport.class ? "ws" : "rapi";
            // Without a logged-in driver and a network connection the pass only logs and reports,
            // and the buffer is left for a later run.
            if (DriverManager.getInstance().getDriver().isLogin() && NetworkUtils.isNetworkConnected()) {
                // keep the channel alive with the current position when nothing is buffered
                if (AbstractLocationTransport.getBuffer(AbstractLocationTransport.this).size() <= 0) {
                    // The keep-alive pair is the current fix from LocationManager2 plus the last
                    // navigation fix held in LocationUploader.naviLocation.
                    AbstractLocationTransport.this.buffer.add(new Pair<>(LocationManager2.getInstance().getLocation(), LocationUploader.naviLocation));
                }
                List drained = new LinkedList();
                List failed = new LinkedList();
                // Drains up to BUFFER_CAPACITY pairs into drained for this pass; failed ones are
                // added back below.
                AbstractLocationTransport.this.buffer.drainTo(drained, BUFFER_CAPACITY);
                int i = 0;
                int size = drained.size();
                boolean uploaded = false;
                // Walks drained in slices of BATCH_SIZE: with 45 pairs, i/max go 0/20, 20/20, 40/5
                // while size falls 25, 5, 0 before the break. With an empty drained list one call
                // is still made with an empty slice.
                while (true) {
                    int max = Math.min(size, BATCH_SIZE);
                    size -= max;
                    // subList is a view over drained; failed.addAll copies its elements, so
                    // nothing keeps the view past this iteration.
                    List subList = drained.subList(i, i + max);
                    uploaded = false;
                    // Any Exception from uploadLocations leaves uploaded false. The finally block
                    // logs the outcome and the batch size either way.
                    try {
                        uploaded = AbstractLocationTransport.this.uploadLocations(subList);
                    } catch (IOException e) {
                        QcsLogger.error(TAG, "response error ", e);
                    } catch (JSONException e2) {
                        QcsLogger.error(TAG, "json error ", e2);
                    } catch (NullPointerException e3) {
                        QcsLogger.error(TAG, "null pointer ", e3);
                    } catch (Exception e4) {
                        QcsLogger.error(TAG, "unknown error", e4);
                    } finally {
                        QcsLogger.error(TAG, "worker_" + channel + " upload finished " + uploaded + " " + max);
                    }
                    // A batch counts as failed only when uploaded is false after the call. Such batches
                    // are re-queued in their original order.
                    if (!uploaded) {
                        failed.addAll(subList);
                    }
                    if (size <= 0) {
                        break;
                    }
                    i += max;
                }
                // Both branches return; the ws channel only adds an extra error log when points
                // had to be re-queued.
                if (failed.size() > 0) {
                    // failed points go back into the buffer for the next run
                    AbstractLocationTransport.this.buffer.addAll(failed);
                    if (channel.equalsIgnoreCase("ws")) {
                        QcsLogger.error(TAG, "now channel is ws,but has failure uploadpoints");
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached when either the login check or the network check fails; both cases log and
            // report with the same message.
            QcsLogger.error("", "ApiLocation upload loginService not login:");
            CarrierLogger.report("uploadLocation", "worker_" + channel, "upload failed because of logout");
        }
    }
}
