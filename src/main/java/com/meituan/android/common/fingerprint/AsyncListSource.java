/*
 * Supplies a list of device data that is collected in the background. get() hands the
 * DeviceContext's task to its executor and returns the context's shared list, not a finished copy.
 * Before its own work, get() lets an installed patch for itself, and then one for the
 * DeviceContext, return a result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class AsyncListSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    private final DeviceContext config;

    public AsyncListSource(final DeviceContext config) {
        this.config = config;
    }

    public static InfoProvider create(final DeviceContext config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cf77d84ce9230c7017b7aa92ceb79dfb");
        }
        return new AsyncListSource(config);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1bb386bee7894ab4b09be59471100ae4");
        }
        DeviceContext config = this.config;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = DeviceContext.patchRedirect;
        // Asks whether a patch replaces the matching DeviceContext method. If so, its List is
        // returned and no task is started.
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "d1656dcd7003eb0a80a946b0e79f1d20", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "d1656dcd7003eb0a80a946b0e79f1d20");
        }
        // Starts the collection task and returns the list it fills
        config.executor.execute(config.asyncTask);
        // execute may return before the task runs, so callers can see a list that is empty or
        // still filling. Each call to get() submits the task again.
        return config.asyncList;
    }
}
