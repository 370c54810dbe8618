package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.logger.QcsLogger;

/**
 * The workbench's log of what the driver did on it: the answer to the legal agreement dialog,
 * the agreement documents opened from it and the carousel activities tapped.
 */
public final class WorkbenchManager {
    private static final String TAG = "WorkbenchManager";
    private static final WorkbenchManager INSTANCE = new WorkbenchManager();

    private WorkbenchManager() {
    }

    public static WorkbenchManager getInstance() {
        return INSTANCE;
    }

    public void markLegalAgreed() {
        QcsLogger.log(TAG, "legal agreement agreed");
    }

    public void markLegalRefused() {
        QcsLogger.log(TAG, "legal agreement refused");
    }

    /** The agreement document with this title was opened from the dialog. */
    public void markAgreementOpened(String title) {
        QcsLogger.log(TAG, "agreement opened: " + title);
    }

    /** The workbench was loaded again. */
    public void refresh() {
        QcsLogger.log(TAG, "refreshed");
    }

    /** The carousel activity with this name was tapped (its notice is read). */
    public void onActivityClick(String name) {
        QcsLogger.log(TAG, "activity clicked: " + name);
    }
}
