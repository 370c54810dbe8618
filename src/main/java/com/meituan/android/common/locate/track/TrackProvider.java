/*
 * Keeps one process-wide TrackProvider that receives located points and, once a TrackUploader has
 * been set, writes a debug log line for each point. Callers obtain the instance through
 * getInstance(), supply the uploader through setRemoteUploader(), and then call uploadLocation(),
 * which delegates to uploadTrackPoint() while holding the instance lock. Every method except
 * setRemoteUploader first checks PatchProxy and, if a redirect claims the call, dispatches there
 * and skips its own body.
 */
package com.meituan.android.common.locate.track;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.track.remote.TrackUploader;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TrackProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so that the double-checked lazy initialisation in getInstance() publishes a
     * fully constructed object to other threads.
     */
    private static volatile TrackProvider instance;
    /**
     * Stays null until setRemoteUploader() is called. While it is null, uploadTrackPoint()
     * produces no output.
     */
    private TrackUploader remoteUploader;
    private boolean ready;

    public TrackProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "76e70c9fea22d114f81e62804508ad07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "76e70c9fea22d114f81e62804508ad07");
        } else {
            this.ready = false;
        }
    }

    public final void setRemoteUploader(@NonNull TrackUploader uploader) {
        this.remoteUploader = uploader;
    }

    public static TrackProvider getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "843bb36eaff5899f89826f993e7ca96b", 4611686018427387904L)) {
            return (TrackProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "843bb36eaff5899f89826f993e7ca96b");
        }
        // The first check runs without locking so that the common path stays cheap. The second
        // check, made inside the class lock, stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (TrackProvider.class) {
                if (instance == null) {
                    instance = new TrackProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so points arriving from several threads are handled one at a
     * time.
     */
    public final synchronized void uploadLocation(Location location, int i) {
        Object[] objArr = {location, 2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d7a34c2feeb21aa31244b35f01c5319", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d7a34c2feeb21aa31244b35f01c5319");
        } else {
            uploadTrackPoint(location);
        }
    }

    private void uploadTrackPoint(Location location) {
        String from;
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "67817f73bf947732d62c928f438dbe32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "67817f73bf947732d62c928f438dbe32");
            return;
        }
        try {
            // Both a point and an uploader are required; without either, the method returns
            // without output.
            if (location != null && this.remoteUploader != null) {
                Bundle extras = location.getExtras();
                // A location with no extras gets an empty source tag. If extras exist but have no
                // "from" key, getString returns null and the log shows null.
                if (extras == null) {
                    from = "";
                } else {
                    from = extras.getString("from");
                }
                // For example, a network fix at longitude 116.4 and latitude 39.9 logs those two
                // coordinates, the provider name, the source tag and the current wall-clock time
                // in milliseconds.
                LogUtils.d("upload track location: " + location.getLongitude() + "," + location.getLatitude() + " provider " + location.getProvider() + " from " + from + " currentTime:" + System.currentTimeMillis());
            }
        } catch (Throwable th) {
            // Any Throwable raised while reading the location or logging is caught here, so a bad
            // point never propagates to the caller of uploadLocation().
            LogUtils.d("TrackProvider addLoaderPoint exception " + th.getMessage());
        }
    }
}
