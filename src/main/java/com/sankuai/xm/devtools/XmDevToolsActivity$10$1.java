package com.sankuai.xm.devtools;

import android.util.Pair;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.log.LogConfig;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.NetworkSettings;
import com.sankuai.xm.ui.UIClient;

/**
 * Switch listener for rows 0–3; position and envType are fixed when the row is bound.
 */
public final class XmDevToolsActivity$10$1 implements CompoundButton.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity$10 adapter;
    public final Pair pair;
    public final int position;
    public final EnvType envType;

    public XmDevToolsActivity$10$1(XmDevToolsActivity$10 adapter, Pair pair, int position, EnvType envType) {
        this.adapter = adapter;
        this.pair = pair;
        this.position = position;
        this.envType = envType;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        Object[] args = {view, isChecked ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0dfd9eaff5ba8756089bc67f096f0038", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "0dfd9eaff5ba8756089bc67f096f0038");
            return;
        }
        // Without an initialized SDK nothing runs, but the rebind below still restores every
        // switch to the real state.
        if (XmDevToolsActivity.isSdkInitialized(this.adapter.activity)) {
            if (isChecked) {
                // Rows 0–3 have null runnables, so for them only the environment branch below
                // applies.
                if (this.pair.second != null) {
                    ((Runnable) this.pair.second).run();
                } else if (this.position <= 2) {
                    IMClient.getInstance().disconnect();
                    NetworkSettings.getInstance().reset();
                    UIClient.getInstance().switchEnv(this.envType);
                    XmDevToolsActivity.notifyEnvChanged(this.adapter.activity, this.envType);
                    XmDevToolsActivity.refreshInfoText(this.adapter.activity);
                }
            }
            // Follows the switch both ways, unlike the environment rows, which act only on check.
            if (this.position == 3) {
                LogConfig.setLogcatEnabled(isChecked);
            }
        }
        // Rebinding re-checks the switches from current state, so only the active environment
        // stays on and a refused toggle springs back.
        this.adapter.notifyDataSetChanged();
    }
}
