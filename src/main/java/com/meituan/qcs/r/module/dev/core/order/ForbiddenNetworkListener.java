package com.meituan.qcs.r.module.dev.core.order;

import android.widget.CompoundButton;

/** The "no network while mocking" switch of the mock order screen. */
final class ForbiddenNetworkListener implements CompoundButton.OnCheckedChangeListener {
    private static final ForbiddenNetworkListener INSTANCE = new ForbiddenNetworkListener();

    static CompoundButton.OnCheckedChangeListener create() {
        return INSTANCE;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        MockOrderActivity.onForbiddenNetworkChanged(button, checked);
    }
}
