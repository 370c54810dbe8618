package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.logger.QcsLogger;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The workbench's record of what the driver did on it: the answer to the legal agreement dialog,
 * the agreement documents opened from it and the carousel activities tapped.
 */
public final class WorkbenchManager {
    private static final String TAG = "WorkbenchManager";
    private static final WorkbenchManager INSTANCE = new WorkbenchManager();

    /** null until the driver answers the agreement dialog, then whether he agreed. */
    private Boolean legalAgreed;
    private final Set<String> openedAgreements = new LinkedHashSet<>();
    private final Set<String> clickedActivities = new LinkedHashSet<>();

    private WorkbenchManager() {
    }

    public static WorkbenchManager getInstance() {
        return INSTANCE;
    }

    public synchronized void markLegalAgreed() {
        legalAgreed = Boolean.TRUE;
        QcsLogger.log(TAG, "legal agreement agreed");
    }

    public synchronized void markLegalRefused() {
        legalAgreed = Boolean.FALSE;
        QcsLogger.log(TAG, "legal agreement refused");
    }

    /** The agreement document with this title was opened from the dialog. */
    public synchronized void markAgreementOpened(String title) {
        openedAgreements.add(title);
        QcsLogger.log(TAG, "agreement opened: " + title);
    }

    /** The workbench was loaded again: its record starts anew. */
    public synchronized void refresh() {
        legalAgreed = null;
        openedAgreements.clear();
        clickedActivities.clear();
        QcsLogger.log(TAG, "refreshed");
    }

    /** The carousel activity with this name was tapped (its notice is read). */
    public synchronized void onActivityClick(String name) {
        clickedActivities.add(name);
        QcsLogger.log(TAG, "activity clicked: " + name);
    }
}
