/*
 * Shows a full-screen centred message that the network is down, under a title bar with a working
 * back button.
 */
package com.meituan.qcs.r.module.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.meituan.qcs.tenant.android.R;

/**
 * Tells the driver the network is down.
 */
public class NetErrorActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NetErrorActivity.class);
        // A non-activity context, such as the application, has no task of its own, so the new
        // screen needs FLAG_ACTIVITY_NEW_TASK to start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.base_net_error);
        // BaseActivity's setContentView then builds the title bar, calling initActionBar below.
        setContentView(text);
    }

    @Override
    public void initActionBar(ActionBarBuilder builder) {
        super.initActionBar(builder);
        // Back must be visible for BaseActivity to turn the home button into onBackPressed.
        builder.setTitle(R.string.base_net_error_title).setBackVisible(true);
    }
}
