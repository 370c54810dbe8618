/*
 * Sets up the passport login SDK once per instance and answers login-state queries. init checks
 * its arguments, stores the application in a_2.b if that is unset, wires the kick-out processor
 * and account listener, starts user-center sync, then registers hooks and UI settings and finally
 * tracks activity lifecycles. Both use-custom flags return false, so the default hook and UI steps
 * run unless a subclass overrides them. logout and isLogin look up UserCenter through the same
 * a_2.b value, which init normally sets. Methods that start with a PatchProxy check hand the call
 * to the patch when one is supported and skip their own body.
 */
package com.meituan.qcs.r.module.login.passport;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.android.singleton.a_2;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.passport.PassportConfig;
import com.meituan.passport.PassportUIConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.NetConfig;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.passport.utils.ActivityLifecycleTracker;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.qcs.r.module.login.passport.impl.FingerPrintHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.ImageDownloadHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.LocationHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.OAuthHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.RestAdapterHookImpl;
import com.meituan.qcs.r.module.login.passport.impl.SynchronizeMTUserCenterImpl;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassPortInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "PassPortInitializer";
    /**
     * True until init runs its body; init flips it to false, so each instance performs setup at
     * most once.
     */
    private boolean isInit;

    /**
     * Runs init on a new SynchronizeMTUserCenterImpl each time it is called; init calls it once,
     * but a direct call starts another sync.
     */
    public void synchronizeMTUserCenter(IPassPortAccountListener iPassPortAccountListener) {
        Object[] objArr = {iPassPortAccountListener};
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2a3cb5de144e490f4b33a8a1cf41d91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d2a3cb5de144e490f4b33a8a1cf41d91");
            return;
        }
        new SynchronizeMTUserCenterImpl(iPassPortAccountListener).init();
    }

    /**
     * Marks the instance as not yet set up, which is what lets the first init proceed.
     */
    public PassPortInitializer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "29310bf0a64fe7395d87d8c1c50f8e02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "29310bf0a64fe7395d87d8c1c50f8e02");
            return;
        }
        this.isInit = true;
    }

    /**
     * The null checks come before the once-only guard, so a null application or config throws
     * IllegalArgumentException even on a repeat call. The account listener is not checked and is
     * passed on as given.
     */
    public void init(Application application, IPassPortConfig iPassPortConfig, IPassPortAccountListener iPassPortAccountListener) {
        Object[] objArr = {application, iPassPortConfig, iPassPortAccountListener};
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b2c5ae756d065605c86d00108ae59b9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b2c5ae756d065605c86d00108ae59b9c");
            return;
        }
        if (application == null) {
            throw new IllegalArgumentException("PassPortInitializer Application is null!");
        } else if (iPassPortConfig == null) {
            throw new IllegalArgumentException("PassPortInitializer IPassPortConfig is null!");
        } else if (this.isInit) {
            // Cleared before any setup step, so if a later step throws, a retry on this instance
            // does nothing.
            this.isInit = false;
            // Keeps an existing value; the application is stored only when a_2.b is still null.
            if (a_2.b == null) {
                a_2.b = application;
            }
            // Kick-out handling is registered before the hooks and UI settings are applied.
            KickOutProcessor.registerKickOutListener(application);
            KickOutProcessor.initPassPortAccountListener(iPassPortAccountListener);
            synchronizeMTUserCenter(iPassPortAccountListener);
            // With useCustomRegisterHook and useCustomUi returning false, the union paths run; a
            // subclass can return true to run its own custom methods instead.
            if (useCustomRegisterHook()) {
                customPassPortRegisterHook();
            } else {
                unionRegisterHook(application, iPassPortConfig);
            }
            if (useCustomUi()) {
                customPassPortUi(iPassPortConfig);
            } else {
                unionPassPortUi(iPassPortConfig);
            }
            // Registered once per instance, since the guard above stops repeat calls.
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        }
    }

    /**
     * Hook point for subclasses; returning true makes init call customPassPortRegisterHook, which
     * is empty here, so no hooks would be registered.
     */
    public boolean useCustomRegisterHook() {
        return false;
    }

    public void customPassPortRegisterHook() {
    }

    /**
     * Registers five default hooks with PassportPlugins in order: fingerprint, rest adapter,
     * location, image download and OAuth. For each one, PassportPlugins' own PatchProxy check may
     * take over the registration instead.
     */
    public void unionRegisterHook(Application application, IPassPortConfig iPassPortConfig) {
        Object[] objArr = {application, iPassPortConfig};
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "63e8f336c419ca358c53a29af96e3ec0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "63e8f336c419ca358c53a29af96e3ec0");
            return;
        }
        // Each hook slot is filled only once; a later registration leaves the first in place.
        PassportPlugins plugins = PassportPlugins.getInstance();
        FingerPrintHookImpl fingerPrintHook = new FingerPrintHookImpl(iPassPortConfig);
        Object[] args = {fingerPrintHook};
        ChangeQuickRedirect redirect = PassportPlugins.changeQuickRedirect;
        if (PatchProxy.isSupport(args, plugins, redirect, false, "c476836435b18fb6c1686b1a6646d804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, plugins, redirect, false, "c476836435b18fb6c1686b1a6646d804");
        } else {
            // The Yoda fingerprint plugin below is set up whether or not this slot was free,
            // wrapping the shared PassportPlugins instance.
            if (!plugins.fingerPrintHook.compareAndSet(null, fingerPrintHook)) {
                new StringBuilder("Another strategy was already registered: ").append(plugins.fingerPrintHook.get());
            }
            YodaPlugins yodaPlugins = YodaPlugins.getInstance();
            PassportPlugins.YodaFingerPrintPlugin yodaHook = new PassportPlugins.YodaFingerPrintPlugin(plugins);
            Object[] yodaArgs = {yodaHook};
            ChangeQuickRedirect yodaRedirect = YodaPlugins.changeQuickRedirect;
            if (PatchProxy.isSupport(yodaArgs, yodaPlugins, yodaRedirect, false, "553b1944685cb6930d42be21ec7a986a", 4611686018427387904L)) {
                YodaPlugins dispatched = (YodaPlugins) PatchProxy.accessDispatch(yodaArgs, yodaPlugins, yodaRedirect, false, "553b1944685cb6930d42be21ec7a986a");
            } else {
                // Like the passport slots, this Yoda slot keeps the first plugin stored.
                yodaPlugins.fingerPrintPlugin.compareAndSet(null, yodaHook);
            }
        }
        plugins = PassportPlugins.getInstance();
        // Taken from the overridable factory method, so a subclass can supply a different
        // NetConfig.
        NetConfig restAdapterHook = getRestAdapterHookImpl(iPassPortConfig);
        args = new Object[]{restAdapterHook};
        redirect = PassportPlugins.changeQuickRedirect;
        if (PatchProxy.isSupport(args, plugins, redirect, false, "634f249500afc6c7ed1bf7796918a682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, plugins, redirect, false, "634f249500afc6c7ed1bf7796918a682");
        } else {
            if (!plugins.restAdapterHook.compareAndSet(null, restAdapterHook)) {
                new StringBuilder("Another strategy was already registered: ").append(plugins.restAdapterHook.get());
            }
            // Unlike the other slots, the Yoda call factory uses set, so each registration
            // replaces the previous one.
            YodaPlugins.getInstance().callFactoryPlugin.set(new PassportPlugins.YodaCallFactoryPlugin(plugins));
        }
        plugins = PassportPlugins.getInstance();
        LocationHookImpl locationHook = new LocationHookImpl(iPassPortConfig);
        args = new Object[]{locationHook};
        redirect = PassportPlugins.changeQuickRedirect;
        // The location and image download hooks only fill their own slots and register nothing
        // with Yoda.
        if (PatchProxy.isSupport(args, plugins, redirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, plugins, redirect, false, "76fb17cbb1aa0f6b1456f9a5dca75d64");
        } else if (!plugins.locationHook.compareAndSet(null, locationHook)) {
            new StringBuilder("Another strategy was already registered: ").append(plugins.locationHook.get());
        }
        plugins = PassportPlugins.getInstance();
        ImageDownloadHookImpl imageDownloadHook = new ImageDownloadHookImpl();
        args = new Object[]{imageDownloadHook};
        redirect = PassportPlugins.changeQuickRedirect;
        if (PatchProxy.isSupport(args, plugins, redirect, false, "326e53db20c663b9f6b8fa638ed08ed8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, plugins, redirect, false, "326e53db20c663b9f6b8fa638ed08ed8");
        } else if (!plugins.imageDownloadHook.compareAndSet(null, imageDownloadHook)) {
            new StringBuilder("Another strategy was already registered: ").append(plugins.imageDownloadHook.get());
        }
        plugins = PassportPlugins.getInstance();
        // The only hook built from the application rather than from the config.
        OAuthHookImpl oAuthHook = new OAuthHookImpl(application);
        args = new Object[]{oAuthHook};
        redirect = PassportPlugins.changeQuickRedirect;
        if (PatchProxy.isSupport(args, plugins, redirect, false, "02e13a9de5ee795f927251d2ef53415d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, plugins, redirect, false, "02e13a9de5ee795f927251d2ef53415d");
            // OAuth is the last step, so returning here skips only its own registration.
            return;
        }
        if (!plugins.oAuthHook.compareAndSet(null, oAuthHook)) {
            new StringBuilder("Another strategy was already registered: ").append(plugins.oAuthHook.get());
        }
    }

    /**
     * Factory for the rest adapter hook; unionRegisterHook calls it, so overriding it changes the
     * NetConfig registered with passport.
     */
    public NetConfig getRestAdapterHookImpl(IPassPortConfig iPassPortConfig) {
        Object[] objArr = {iPassPortConfig};
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31db5ef4482b325773786476a5db3414", 4611686018427387904L)) {
            return (NetConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31db5ef4482b325773786476a5db3414");
        }
        return new RestAdapterHookImpl(iPassPortConfig);
    }

    /**
     * Hook point for subclasses; returning true makes init call customPassPortUi, which is empty
     * here.
     */
    public boolean useCustomUi() {
        return false;
    }

    public void customPassPortUi(IPassPortConfig iPassPortConfig) {
    }

    /**
     * Applies eight settings in order: disableSdk false, dual mode off, display priority 0, keep
     * login page on, app name, join key, forced single mode off and operator login off. The patch
     * argument arrays mirror each value, with booleans boxed as bytes: (byte) 0 for false and
     * (byte) 1 for true.
     */
    public void unionPassPortUi(IPassPortConfig iPassPortConfig) {
        Object[] objArr = {iPassPortConfig};
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4660d1709ce75ad1860d551732468b35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4660d1709ce75ad1860d551732468b35");
            return;
        }
        // Applies the passport UI settings one builder step at a time.
        PassportUIConfig.UIConfigBuilder builder = PassportUIConfig.builder();
        // A patch may return a different builder, which then replaces the one in use for the later
        // steps.
        Object[] args = {(byte) 0};
        ChangeQuickRedirect redirect = PassportUIConfig.UIConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "07571160d3441d3768dc0680b99a28aa", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "07571160d3441d3768dc0680b99a28aa");
        } else {
            builder.disableSdk(false);
        }
        PassportConfig.PassportConfigBuilder result;
        args = new Object[]{(byte) 0};
        redirect = PassportConfig.PassportConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "35a957330ebabe48c9b43b7f38735dc8", 4611686018427387904L)) {
            result = (PassportConfig.PassportConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "35a957330ebabe48c9b43b7f38735dc8");
        } else {
            builder.setDualMode(false);
            result = builder;
        }
        // PassportConfig steps return the builder, which is cast back to the UI builder type. If it
        // is not one, a ClassCastException is thrown.
        builder = (PassportUIConfig.UIConfigBuilder) result;
        args = new Object[]{0};
        redirect = PassportUIConfig.UIConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "d8292d652dec1ec737c62e7c84d95567", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "d8292d652dec1ec737c62e7c84d95567");
        } else {
            builder.setDisplayPriority(0);
        }
        args = new Object[]{(byte) 1};
        redirect = PassportConfig.PassportConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "e332291cb05bd106d5095950e7cf4182", 4611686018427387904L)) {
            result = (PassportConfig.PassportConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "e332291cb05bd106d5095950e7cf4182");
        } else {
            builder.setKeepLoginPage(true);
            result = builder;
        }
        builder = (PassportUIConfig.UIConfigBuilder) result;
        // Reads the app name through a_2.b, so a_2.b must already be set, as init does before
        // calling this.
        String appName = a_2.b.getString(R.string.passport_appname);
        args = new Object[]{appName};
        redirect = PassportUIConfig.UIConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "bd8d79acadb601fcd806698afaaac457", 4611686018427387904L)) {
            builder = (PassportUIConfig.UIConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "bd8d79acadb601fcd806698afaaac457");
        } else if (!TextUtils.isEmpty(appName)) {
            builder.setAppName(appName);
        }
        // The join key is passed on as the config returns it, with no empty check, unlike the app
        // name.
        String loginJoinKey = iPassPortConfig.getLoginJoinKey();
        args = new Object[]{loginJoinKey};
        redirect = PassportConfig.PassportConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9", 4611686018427387904L)) {
            result = (PassportConfig.PassportConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "4f66601b9d4a6c05dc76d2590a2e26d9");
        } else {
            builder.setJoinKey(loginJoinKey);
            result = builder;
        }
        builder = (PassportUIConfig.UIConfigBuilder) result;
        args = new Object[]{(byte) 0};
        redirect = PassportConfig.PassportConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "a213358b08bf3661be232d3455e6d178", 4611686018427387904L)) {
            result = (PassportConfig.PassportConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "a213358b08bf3661be232d3455e6d178");
        } else {
            builder.setForceSingleMode(false);
            result = builder;
        }
        builder = (PassportUIConfig.UIConfigBuilder) result;
        args = new Object[]{(byte) 0};
        redirect = PassportConfig.PassportConfigBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, builder, redirect, false, "5bddaeefee1686e578f316e6840a7747", 4611686018427387904L)) {
            result = (PassportConfig.PassportConfigBuilder) PatchProxy.accessDispatch(args, builder, redirect, false, "5bddaeefee1686e578f316e6840a7747");
        } else {
            builder.setOperatorLogin(false);
            result = builder;
        }
    }

    public void logout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "357b6cb7276227acc5db30db3490db30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "357b6cb7276227acc5db30db3490db30");
            return;
        }
        // Logs out only when a UserCenter exists for a_2.b and reports a logged-in user; otherwise
        // it does nothing.
        UserCenter instance = UserCenter.getInstance(a_2.b);
        if (instance != null && instance.isLogin()) {
            instance.logout();
        }
    }

    public boolean isLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PassPortInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b9c93d49c66b12d51f012ca3849402ba", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b9c93d49c66b12d51f012ca3849402ba")).booleanValue();
        }
        // Reports false when no UserCenter is returned, instead of failing.
        UserCenter instance = UserCenter.getInstance(a_2.b);
        return instance != null && instance.isLogin();
    }
}
