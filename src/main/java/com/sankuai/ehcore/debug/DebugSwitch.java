/*
 * Keeps process-wide debug flags in one shared instance and decides when debug behavior and manual
 * bucket overrides apply. scheduleInit submits a DebugOpenTask to the IO pool; that task runs
 * initDebugState, which marks the switch initialized and checks for the marker file. When the file
 * exists, it posts WebDebugTask to the main thread to enable WebView content debugging. isDebugOn
 * weighs the HornConfig veto against the file flag and forceDebug, isDebugAllowed also admits
 * debug builds, and the bucket getters return a setBucket override or a value hashed from
 * EnvUtils.getUuid.
 */
package com.sankuai.ehcore.debug;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.meituan.android.cipstorage.CipChannelStore;
import com.meituan.android.cipstorage.CipStorageScope;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.EnvUtils;
import com.sankuai.ehcore.util.thread.ThreadManager;
import com.sankuai.ehcore.util.thread.TaskRunnable;

public final class DebugSwitch {

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean forceDebug;
    /**
     * Set at the start of initDebugState, before the file check, so it stays true even when the
     * check throws, and later scheduleInit calls then do nothing.
     */
    public boolean initialized;
    public boolean offlineDebug;
    /**
     * Manual override from setBucket; -1 means none, so the getters hash the UUID.
     */
    public int bucket;

    /**
     * INSTANCE is built when getInstance first loads this holder, giving one DebugSwitch without
     * explicit locking.
     */
    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static DebugSwitch INSTANCE =
                new DebugSwitch();
    }

    public void scheduleInit(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a redirect is installed and PatchProxy.isSupport accepts it, the call goes to
        // accessDispatch and returns early; each guarded method below uses this same pattern.
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "98f112f675dd1330dfbb21ee07862204", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "98f112f675dd1330dfbb21ee07862204");
            return;
        }
        // The flag is written inside the background task, not here, so this returns early only
        // once some task has begun running initDebugState.
        if (isInitialized()) {
            return;
        }
        ThreadManager.getInstance().executeOnIoPool(new TaskRunnable(DebugOpenTask.create(this, context)));
    }

    private DebugSwitch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "83ebcfba7647cc3b5e4c38ec7b97fc52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "83ebcfba7647cc3b5e4c38ec7b97fc52");
            return;
        }
        this.initialized = false;
        this.bucket = -1;
    }

    private boolean isInitialized() {
        return this.initialized;
    }

    // Offline debug is on when the marker file exists in CIP storage.
    public static void initDebugState(DebugSwitch debugSwitch, Context context) {
        Object[] objArr = {debugSwitch, context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                (Object) null,
                redirect,
                true,
                "c7b552945d00c230d851a621e8c51b47",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    objArr,
                    (Object) null,
                    redirect,
                    true,
                    "c7b552945d00c230d851a621e8c51b47");
            return;
        }
        try {
            // If anything below throws, the catch resets offlineDebug to false and reports the
            // exception, while initialized stays true.
            debugSwitch.initialized = true;
            debugSwitch.offlineDebug = CipChannelStore
                    .channelFile(context, "jinrong_eh_default_kv", "ehdebug666888", CipStorageScope.FILES).exists();
            if (debugSwitch.offlineDebug) {
                // Posted to the main Looper so enableWebViewDebugging runs on the main thread
                // rather than on the task's thread.
                new Handler(Looper.getMainLooper()).post(WebDebugTask.getInstance());
            }
            ErrorReporter.log("eh offline debug open");
        } catch (Exception e) {
            debugSwitch.offlineDebug = false;
            ErrorReporter.report(e);
        }
    }

    public static void enableWebViewDebugging() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                (Object) null,
                redirect,
                true,
                "f033905193f6a5eab30b709d038e7429",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    objArr,
                    (Object) null,
                    redirect,
                    true,
                    "f033905193f6a5eab30b709d038e7429");
            return;
        }
        // Applies to every WebView in the app process; nothing in this class turns it back off.
        WebView.setWebContentsDebuggingEnabled(true);
    }

    public static DebugSwitch getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setForceDebug(boolean forceDebug) {
        this.forceDebug = forceDebug;
    }

    public boolean isDebugOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "a1fce9ff34614e175539b4fb20877aa9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "a1fce9ff34614e175539b4fb20877aa9"))
                    .booleanValue();
        } else if (HornConfig.isDebugForbidden()) {
            // The HornConfig veto wins over both local flags: neither the marker file nor
            // forceDebug can turn debug on then.
            return false;
        } else {
            return this.offlineDebug || this.forceDebug;
        }
    }

    public boolean isDebugAllowed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                this,
                redirect,
                false,
                "87e32cbaaadbe95dcb3f5e7eefc3c545",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    objArr,
                    this,
                    redirect,
                    false,
                    "87e32cbaaadbe95dcb3f5e7eefc3c545")).booleanValue();
        }
        // Debug builds pass even when HornConfig forbids debug, because the build check is ORed
        // after isDebugOn.
        return isDebugOn() || EnvUtils.isDebugBuild();
    }

    public boolean isOfflineDebug() {
        return this.offlineDebug;
    }

    public int getBucket() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "29478af7d835a07aa7ba25d8e5d1a6aa", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "29478af7d835a07aa7ba25d8e5d1a6aa"))
                    .intValue();
        } else if (this.bucket != -1) {
            return this.bucket;
        } else {
            // An override is returned unreduced. Otherwise, masking with 2147483647 clears the
            // sign bit so the result is 0..99 even for negative hash codes: hashCode -5 becomes
            // 2147483643, giving 43. A given UUID keeps the same bucket.
            return (EnvUtils.getUuid().hashCode() & 2147483647) % 100;
        }
    }

    public int getBucketThousand() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "51acb96405e19986184b24bf0e44e6ca", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, redirect, false, "51acb96405e19986184b24bf0e44e6ca"))
                    .intValue();
        } else if (this.bucket != -1) {
            return this.bucket;
        } else {
            // Same hash modulo 1000, so hashCode -5 gives 643; the single override field is shared
            // with getBucket and returned here unchanged.
            return (EnvUtils.getUuid().hashCode() & 2147483647) % 1000;
        }
    }

    public boolean setBucket(int bucket) {
        Object[] objArr = {Integer.valueOf(bucket)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                this,
                redirect,
                false,
                "03f7c784568753da9e13ac8c60014c7a",
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(
                    objArr,
                    this,
                    redirect,
                    false,
                    "03f7c784568753da9e13ac8c60014c7a")).booleanValue();
        } else if (!isDebugAllowed()) {
            // Refused unless isDebugAllowed holds, leaving the stored bucket as it was; while
            // allowed, passing -1 clears the override, since -1 is the no-override marker.
            return false;
        } else {
            this.bucket = bucket;
            return true;
        }
    }
}
