/*
 * Observes each location fix in the listener chain and reports one status code per fix to the
 * OnCommonLocationSuccessReporter located at construction, returning the fix unchanged. The vendor
 * tag is mapped to a name that forms the report key. The code is the first that matches, in this
 * order: provider error, repeated timestamp, unusable fix, poor accuracy, success. lastTime
 * carries the previous fix's timestamp across calls, which is what the repeated-timestamp check
 * compares against.
 */
package com.meituan.qcs.r.location.interceptor;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationListener2;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.location.OnCommonLocationSuccessReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationUploadInterceptor implements LocationListener2 {
    public static ChangeQuickRedirect patchRedirect;
    private OnCommonLocationSuccessReporter reporter;
    /**
     * Report codes. Provider errors are shifted by CODE_OFFSET, so errorNo 5 is reported as 11005,
     * away from the fixed 1000x codes.
     */
    static final class UploadConstants {
        public static ChangeQuickRedirect patchRedirect;

        public static final int CODE_OFFSET = 11000;
        public static final int CODE_SUCCESS = 10000;
        public static final int CODE_STALE = 10001;
        public static final int CODE_INVALID = 10002;
        public static final int CODE_LOW_ACCURACY = 10003;
        public static final String UPLOAD_PREFIX = "qcs_upload_location_";

        public UploadConstants() {
        }
    }

    public LocationUploadInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "768e8bcb4335a67fdc6a5c4768bd2acb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "768e8bcb4335a67fdc6a5c4768bd2acb");
            return;
        }
        // ServiceLocator may supply no reporter. With a null reporter nothing is reported and
        // lastTime is never updated.
        reporter = ServiceLocator.getService(OnCommonLocationSuccessReporter.class);
    }

    /**
     * Timestamp of the previously reported fix, starting at 0. It is read and written only while a
     * reporter exists.
     */
    private long lastTime;

    @Override
    public final QcsLocation process(@NonNull QcsLocation qcsLocation, @NonNull LocationOptions locationOptions) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation, locationOptions}, this, patchRedirect, false, "ea19b433e2831de1585fa79343ae9e78", 4611686018427387904L)) {
            return (QcsLocation) PatchProxy.accessDispatch(new Object[]{qcsLocation, locationOptions}, this, patchRedirect, false, "ea19b433e2831de1585fa79343ae9e78");
        }
        // This check and the branch after it repeat reportLocation inline, so a patch for
        // reportLocation also applies here. Either way, process still returns the fix unchanged.
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, patchRedirect, false, "5571c66191ed73231049ee017ba30f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, patchRedirect, false, "5571c66191ed73231049ee017ba30f37");
        } else if (reporter != null) {
            // Vendor tags are matched ignoring case. Any other tag gives the suffix unknow, making
            // the key qcs_upload_location_unknow.
            String vendorStr = "unknow";
            if (qcsLocation.getVendor().equalsIgnoreCase("gd")) {
                vendorStr = "amap";
            } else if (qcsLocation.getVendor().equalsIgnoreCase("tc")) {
                vendorStr = "tencent";
            } else if (qcsLocation.getVendor().equalsIgnoreCase("mt")) {
                vendorStr = "mt";
            }
            // A fix with a nonzero error number is reported as an error even if its timestamp
            // repeats or its accuracy is poor.
            if (qcsLocation.getErrorNo() != 0) {
                reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_OFFSET + qcsLocation.getErrorNo(), 0, "");
            } else if (qcsLocation.getTime() == lastTime) {
                reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_STALE, 0, "");
            } else if (!qcsLocation.isUsable()) {
                reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_INVALID, 0, "");
            } else if (qcsLocation.getAccuracy() > 150.0f) {
                reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_LOW_ACCURACY, 0, "");
            } else {
                reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_SUCCESS, 0, "");
            }
            // Updated after every reported fix, errors included, so the next fix is compared
            // against this one.
            lastTime = qcsLocation.getTime();
        }
        return qcsLocation;
    }

    /**
     * Same classification as process for a single fix; it returns early when there is no reporter.
     */
    private void reportLocation(QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, patchRedirect, false, "5571c66191ed73231049ee017ba30f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, patchRedirect, false, "5571c66191ed73231049ee017ba30f37");
            return;
        }
        if (reporter == null) {
            return;
        }
        String vendorStr = "unknow";
        if (qcsLocation.getVendor().equalsIgnoreCase("gd")) {
            vendorStr = "amap";
        } else if (qcsLocation.getVendor().equalsIgnoreCase("tc")) {
            vendorStr = "tencent";
        } else if (qcsLocation.getVendor().equalsIgnoreCase("mt")) {
            vendorStr = "mt";
        }
        if (qcsLocation.getErrorNo() != 0) {
            reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_OFFSET + qcsLocation.getErrorNo(), 0, "");
        } else if (qcsLocation.getTime() == lastTime) {
            reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_STALE, 0, "");
        } else if (!qcsLocation.isUsable()) {
            reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_INVALID, 0, "");
        } else if (qcsLocation.getAccuracy() > 150.0f) {
            reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_LOW_ACCURACY, 0, "");
        } else {
            reporter.report(UploadConstants.UPLOAD_PREFIX + vendorStr, UploadConstants.CODE_SUCCESS, 0, "");
        }
        lastTime = qcsLocation.getTime();
    }
}
