package com.sankuai.android.share.interfaces;

/** Hears how a share went. */
public interface OnShareListener {
    enum ShareStatus {
        START, COMPLETE, FAILED, CANCEL
    }

    void share(IShareBase.ShareType type, ShareStatus status);
}
