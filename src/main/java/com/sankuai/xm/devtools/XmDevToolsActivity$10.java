package com.sankuai.xm.devtools;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.log.LogConfig;
import com.sankuai.xm.network.setting.EnvType;

/**
 * Adapter over the static menu list. Rows 0–3 get a switch; later rows are plain text that run
 * their runnable on tap.
 */
public final class XmDevToolsActivity$10 extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final XmDevToolsActivity activity;

    public XmDevToolsActivity$10(XmDevToolsActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the ID; rows have no other identity.
        return position;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return getItemPair(position);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "f5ca453cf9f53344409ad774ee3094ee", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "f5ca453cf9f53344409ad774ee3094ee")).intValue() : XmDevToolsActivity.getMenuItems().size();
    }

    public final Pair<String, ? extends Runnable> getItemPair(int position) {
        Object[] args = {Integer.valueOf(position)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        return PatchProxy.isSupport(args, this, redirect, false, "2288b9df47d2ca5b3f7ff175219d0e0c", 4611686018427387904L) ? (Pair) PatchProxy.accessDispatch(args, this, redirect, false, "2288b9df47d2ca5b3f7ff175219d0e0c") : (Pair) XmDevToolsActivity.getMenuItems().get(position);
    }

    /**
     * convertView is never reused; each call inflates a new row, so a switch row and a text row
     * never share a view.
     */
    @Override // android.widget.Adapter
    public final View getView(final int position, View convertView, ViewGroup parent) {
        EnvType envType;
        Object[] args = {Integer.valueOf(position), convertView, parent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f55c4e3d3e481e239e472dc17b602215", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "f55c4e3d3e481e239e472dc17b602215");
        }
        final Pair item = getItemPair(position);
        String name = (String) item.first;
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // simple_list_item_1 has a TextView as its root, which makes the cast below valid.
        if (position < 0 || position >= 4) {
            View itemView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) itemView).setText((CharSequence) item.first);
            itemView.setOnClickListener(new XmDevToolsActivity$10$2(this, item));
            return itemView;
        }
        View switcherView = inflater.inflate(R.layout.xm_sdk_list_item_name_switcher, parent, false);
        ((TextView) switcherView.findViewById(R.id.name)).setText(name);
        Switch switcher = (Switch) switcherView.findViewById(R.id.switcher);
        // Positions map to 0 TEST, 1 STAGING, 2 RELEASE. Position 3 gets null, so it never reaches
        // the environment switch code.
        if (position == 0) {
            envType = EnvType.ENV_TEST;
        } else if (position != 1) {
            envType = position != 2 ? null : EnvType.ENV_RELEASE;
        } else {
            envType = EnvType.ENV_STAGING;
        }
        if (position == 3) {
            switcher.setChecked(LogConfig.isLogcatEnabled());
        }
        // Exactly the row matching the SDK's current environment type starts checked.
        if (envType != null) {
            boolean checked = true;
            if (envType != IMClient.getInstance().getNetworkConfig().getEnvType()) {
                checked = false;
            }
            switcher.setChecked(checked);
        }
        // The listener is attached after setChecked so that binding the initial state does not
        // trigger an environment switch or logcat toggle.
        switcher.setOnCheckedChangeListener(new XmDevToolsActivity$10$1(this, item, position, envType));
        return switcherView;
    }
}
