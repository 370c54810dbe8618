/*
 * Singleton tracker for the bill page that sends fixed statistics events, each tagged with one
 * page cid. getInstance hands out the single instance held by BillPageHolder, and every report
 * method passes the inherited mPageInfoKey, its own event id and pageCid to
 * StaticsReporter.report. Each public method except getPageCid starts with a PatchProxy.isSupport
 * check, and when it matches, the dispatched call replaces the body. No state changes after
 * construction, so the report methods can be called in any order and any number of times.
 */
package com.meituan.qcs.r.module.onroad.bill;

import com.meituan.qcs.r.module.toolkit.statics.PageTracker;
import com.meituan.qcs.r.module.toolkit.statics.StaticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BillPage extends PageTracker {
    /**
     * Redirect handle passed to every PatchProxy check in this class; the checks read it on each
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the third argument of every report and returned by getPageCid, so all events from
     * this tracker share one page id.
     */
    private static final String pageCid = "c_sq3svi9";
    private BillPage(){
        //disable constructing by other classes.
        super();
    }

    /**
     * Returns the one BillPage, unless a matching PatchProxy dispatch supplies the result instead.
     */
    public static BillPage getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "46ee4a3c6d3e3c03201cc9f913e7c6fa", 4611686018427387904L)) {
            return (BillPage) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "46ee4a3c6d3e3c03201cc9f913e7c6fa");
        }
        return BillPageHolder.getInstance();
    }

    /**
     * Each report method sends one fixed event id with mPageInfoKey and pageCid. When the
     * PatchProxy guard matches, the patch runs and the report here is skipped.
     */
    public final void reportChangePriceShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54d6f09b1e3513fe8d0bfec05663e366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54d6f09b1e3513fe8d0bfec05663e366");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_kjf2seen", pageCid);
    }

    public final void reportCancelChangePriceShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8274d3f59f091c247db3d48e6df0b4c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8274d3f59f091c247db3d48e6df0b4c9");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_4v8keky3", pageCid);
    }

    public final void reportPriceChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad4d0561f05a69c9290fd7ae8c19837b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad4d0561f05a69c9290fd7ae8c19837b");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_ns4oiddn", pageCid);
    }

    public final void reportPriceChangeCancelled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e21f18b5da74748d7d71f037694f0793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e21f18b5da74748d7d71f037694f0793");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_gmwoy7hb", pageCid);
    }

    /**
     * Same pattern as the other report methods, differing only in the event id it sends.
     */
    public final void reportEventFive() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9cb293ab2bfd156fd47b7fe4d1109df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9cb293ab2bfd156fd47b7fe4d1109df");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_mq8evnlc", pageCid);
    }

    public final void reportEventSix() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8448d3a64f51571c86fe64efb16840fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8448d3a64f51571c86fe64efb16840fe");
            return;
        }
        StaticsReporter.report(mPageInfoKey, "b_o83fld0c", pageCid);
    }

    /**
     * Exposes the same constant the report methods send, so callers of the PageTracker API see the
     * id these events carry.
     */
    @Override
    public final String getPageCid() {
        return pageCid;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on first
     * use of BillPageHolder.getInstance, and class initialization runs once even under concurrent
     * access.
     */
    static final class BillPageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built through the private constructor; no other code in this document can create a
         * BillPage.
         */
        private static BillPage instance = new BillPage();

        public static BillPage getInstance() {
            return instance;
        }
    }
}
