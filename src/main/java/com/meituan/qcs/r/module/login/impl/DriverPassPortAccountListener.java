/*
 * Connects passport account events to the driver account and the login screen. Saving an account
 * initializes the driver from the passport user, and the token getter reads that token back from
 * the driver. A kick-out ends the passport session, tears down the driver and logs the hint. A
 * login-screen request opens the driver login activity with the given message.
 */
package com.meituan.qcs.r.module.login.impl;

import android.app.Activity;

import com.meituan.passport.pojo.User;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.login.passport.api.IPassPortAccountListener;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;
import com.meituan.qcs.r.module.login.ui.DriverPassPortInitializer;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DriverPassPortAccountListener implements IPassPortAccountListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "DriverPassPortAccountListenerImpl";

    @Override
    public final void saveMtAccountInfo(final String mtToken, final String mtOpenId, final User user) {
        Object[] args = {mtToken, mtOpenId, user};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // While a hot patch covers this method, PatchProxy runs the patch and the body below is
        // skipped; the same guard opens most methods in these files.
        if (PatchProxy.isSupport(args, this, redirect, false, "f0071e15cb8bf89dd118a6723ba7d5e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f0071e15cb8bf89dd118a6723ba7d5e0");
            return;
        }
        // The driver info comes from the passport User: its id is turned into a string and its
        // token becomes the mt token, so a null user throws NullPointerException.
        DriverManager.getInstance().initDriver(new MtInfo(String.valueOf(user.id), user.token, null), false);
    }

    @Override
    public final String getToken() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "724e00751a16555e808c305a45e005a1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "724e00751a16555e808c305a45e005a1");
        }
        // The passport token saved by saveMtAccountInfo (the driver's mt token), which passport
        // update events are compared against.
        return DriverManager.getInstance().getDriver().getMtToken();
    }

    @Override
    public final void accountKickOut(final String hintInfo) {
        Object[] args = {hintInfo};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8a71c06be18f0c949ab1d26f508982de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8a71c06be18f0c949ab1d26f508982de");
            return;
        }
        // The passport session is cleared before the local driver is destroyed, and then the hint
        // is written to both the local log and the carrier log.
        new DriverPassPortInitializer().logout();
        DriverManager.getInstance().getDriver().destroy();
        QcsLogger.i(TAG, "accountKickOut " + hintInfo);
        CarrierLogger.log(TAG, "accountKickOut ", hintInfo);
    }

    @Override
    public final void jumpToLoginActivity(final Activity activity, final String message) {
        Object[] args = {activity, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6538f57358388d9474ef0acaccfff70a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6538f57358388d9474ef0acaccfff70a");
            return;
        }
        // The message is passed as the login screen's reason, through the same entry that
        // LoginRouterImpl.startWithReason uses.
        DriverLoginActivity.startLogin(activity, message);
    }
}
