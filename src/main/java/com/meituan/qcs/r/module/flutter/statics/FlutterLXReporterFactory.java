/*
 * Supplies the Flutter analytics reporter for a given engine. Callers always get an
 * AbsFlutterLxReporter back.
 */
package com.meituan.qcs.r.module.flutter.statics;

import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FlutterLXReporterFactory {

    private static final String TAG = "flutter-FlutterLXReporterFactory";
    public static ChangeQuickRedirect changeQuickRedirect;

    // 始终返回单例 DartFlutterLXReporter
    public static final @NonNull
    AbsFlutterLxReporter createFlutterLxReporter(String engineId) {
        Object[] args = {engineId};
        ChangeQuickRedirect redirect = FlutterLXReporterFactory.changeQuickRedirect;
        // This is a static method, so the patch check passes null as the receiver. An installed
        // redirect can return a different reporter.
        if (PatchProxy.isSupport(args, null, redirect, true, "889c8bd3fb9d270b10569bbb0d531ae3",
                4611686018427387904L)) {
            return (AbsFlutterLxReporter) PatchProxy.accessDispatch(args, null, redirect, true,
                    "889c8bd3fb9d270b10569bbb0d531ae3");
        }
        // engineId is only written to the log, under the label cid. It plays no part in choosing
        // the reporter.
        QcsLogger.log(TAG, "createFlutterLxReporter cid:" + engineId);
        return DartFlutterLXReporter.getInstance();
    }
}
