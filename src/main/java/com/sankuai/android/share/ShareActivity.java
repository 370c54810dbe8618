package com.sankuai.android.share;

import android.app.Activity;
import android.os.Bundle;

import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

/**
 * Base share screen. The screen opens its menu at start (extra "shareType" preselects a channel by
 * name); picking a channel begins a share that finishes or is cancelled, and every step is passed
 * to onShareStatusChanged.
 */
public abstract class ShareActivity extends Activity {
    public static final String EXTRA_SHARE_TYPE = "shareType";

    protected IShareBase.ShareType shareType;
    protected boolean menuShown;

    public abstract void onShareStatusChanged(IShareBase.ShareType shareType, OnShareListener.ShareStatus shareStatus);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareShare();
    }

    /** Reads the preselected channel from the intent and opens the menu. */
    public void prepareShare() {
        String name = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SHARE_TYPE);
        shareType = null;
        if (name != null) {
            for (IShareBase.ShareType t : IShareBase.ShareType.values()) {
                if (t.name().equalsIgnoreCase(name)) {
                    shareType = t;
                }
            }
        }
        showShareMenu();
    }

    public void showShareMenu() {
        menuShown = true;
    }

    public void dismissShareMenu() {
        menuShown = false;
    }

    /** Picks a channel and begins sharing through it. */
    public void selectShareType(IShareBase.ShareType type) {
        shareType = type;
        beginShare();
    }

    public void beginShare() {
        dismissShareMenu();
        notifyShareStatus(shareType, OnShareListener.ShareStatus.START);
    }

    public void finishShare() {
        notifyShareStatus(shareType, OnShareListener.ShareStatus.COMPLETE);
        finish();
    }

    public void cancelShare() {
        dismissShareMenu();
        notifyShareStatus(shareType, OnShareListener.ShareStatus.CANCEL);
        finish();
    }

    public void notifyShareStatus(IShareBase.ShareType type, OnShareListener.ShareStatus status) {
        onShareStatusChanged(type, status);
    }
}
