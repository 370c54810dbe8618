/*
 * Provides one shared object whose single action reloads homepage data. The instance lives in the
 * nested SingletonHolder and is created when that holder class is first initialised.
 * refreshHomepage refreshes the workbench permission agency and then the workbench manager, both
 * synchronously.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.r.module.homepage.agency.WorkBenchPermissionAgency;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlutterHomeManager {

    public static ChangeQuickRedirect changeRedirect;

    /**
     * Private, so apart from a patched getInstance the holder's instance is the only one.
     */
    private FlutterHomeManager() {
    }

    public static FlutterHomeManager getInstance() {
        // Reaching SingletonHolder here is what first initialises it, so the instance is built on
        // the first request unless a patch supplies another object.
        return PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "e11ab546f340fdcaa495f97dc71790b8", 4611686018427387904L) ? (FlutterHomeManager) PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "e11ab546f340fdcaa495f97dc71790b8") : SingletonHolder.getInstance();
    }

    public final void refreshHomepage() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "eadf13072243745572a8a39b36679fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "eadf13072243745572a8a39b36679fda");
            return;
        }
        // The permission agency is refreshed before the workbench manager, in this fixed call
        // order.
        WorkBenchPermissionAgency.SingletonHolder.INSTANCE.refresh();
        WorkbenchManager.getInstance().refresh();
    }

    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeRedirect;
        /**
         * Created eagerly during holder class initialisation, which the JVM runs at most once and
         * under its class-init lock. The holder's getInstance therefore always returns this same
         * object.
         */
        private static FlutterHomeManager INSTANCE = new FlutterHomeManager();

        public static FlutterHomeManager getInstance() {
            return INSTANCE;
        }
    }
}
