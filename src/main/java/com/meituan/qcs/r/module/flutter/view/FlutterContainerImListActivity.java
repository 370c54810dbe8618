/*
 * Runs the same Flutter container as its parent. Only the activity class in the Intent differs.
 * These static methods hide the parent's, so a launch made through this class opens this activity.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.flutter.api.bean.FlutterRouterConfig;

/** Flutter container of the IM session list page. */
public class FlutterContainerImListActivity extends FlutterContainerActivity {

    public static void show(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        context.startActivity(getFlutterIntent(context, config));
    }

    public static Intent getFlutterIntent(@NonNull Context context, @NonNull FlutterRouterConfig config) {
        // Passing this class to buildIntent is what makes the Intent open this activity.
        return buildIntent(context, FlutterContainerImListActivity.class, config);
    }
}
