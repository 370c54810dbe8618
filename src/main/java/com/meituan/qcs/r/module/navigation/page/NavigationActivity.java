/*
 * Shows a navigation destination and reports how long the page was open. launch and createIntent
 * pack lat, lng, name and address into Intent extras. onCreate shows them, writing a null name or
 * address as empty and a missing coordinate as 0, then records startTime. onDestroy passes
 * startTime and the closing time to NavigationStatics. onTimerStatusChanged keeps the screen on
 * while a timer runs.
 */
package com.meituan.qcs.r.module.navigation.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.navigation.R;

/**
 * The native navigation page to a destination (lat/lng, optional name and address). The map and
 * route drawing belong to the navigation engine; this page shows the destination and reports how
 * long the navigation ran when it closes.
 */
public class NavigationActivity extends BaseActivity {
    static final String EXTRA_LAT = "lat";
    static final String EXTRA_LNG = "lng";
    static final String EXTRA_DEST_NAME = "dest_name";
    static final String EXTRA_DEST_ADDRESS = "dest_address";

    private final NavigationStatics statics = new NavigationStatics();
    private long startTime;

    public static Intent createIntent(Context context, double lat, double lng, String destName, String destAddress) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);
        intent.putExtra(EXTRA_DEST_NAME, destName);
        intent.putExtra(EXTRA_DEST_ADDRESS, destAddress);
        return intent;
    }

    public static void launch(Context context, double lat, double lng, String destName, String destAddress) {
        Intent intent = createIntent(context, lat, lng, destName, destAddress);
        // Starting from a non-Activity context needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_DEST_NAME);
        String address = intent.getStringExtra(EXTRA_DEST_ADDRESS);
        ((TextView) findViewById(R.id.navigation_dest_name)).setText(name == null ? "" : name);
        ((TextView) findViewById(R.id.navigation_dest_address)).setText(address == null ? "" : address);
        ((TextView) findViewById(R.id.navigation_dest_location)).setText(
                intent.getDoubleExtra(EXTRA_LAT, 0) + "," + intent.getDoubleExtra(EXTRA_LNG, 0));
        // Recorded after the views are filled, so the span runs from a fully shown page to
        // onDestroy.
        startTime = System.currentTimeMillis();
    }

    /** The screen stays on while the navigation timer runs. */
    void onTimerStatusChanged(Boolean running) {
        // Boolean.TRUE.equals also handles null: a null status clears the flag just like false.
        if (Boolean.TRUE.equals(running)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Passes both times before super.onDestroy; a page opened at 1000 ms and closed at 61000
        // ms reports a 60000 ms span.
        statics.reportNavigationDuration(startTime, System.currentTimeMillis());
        super.onDestroy();
    }
}
