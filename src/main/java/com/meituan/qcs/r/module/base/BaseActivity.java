package com.meituan.qcs.r.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of the app's screens: once the content is set, the screen configures its title bar in
 * initActionBar; the bar's back button goes back.
 */
public class BaseActivity extends AppCompatActivity {
    private ActionBarBuilder actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }

    /** Whether this screen takes part in the app-wide screen features; a screen may opt out. */
    public boolean isFeatureEnabled() {
        return true;
    }

    /** Sets up the title bar; call super, then change the builder. */
    public void initActionBar(ActionBarBuilder builder) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyActionBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyActionBar();
    }

    private void applyActionBar() {
        actionBar = new ActionBarBuilder();
        initActionBar(actionBar);
        actionBar.applyTo(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && actionBar != null && actionBar.backVisible) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
