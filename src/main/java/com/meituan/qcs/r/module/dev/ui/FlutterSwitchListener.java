/*
 * Radio-group listener that maps the checked button to an int Flutter-page mode and saves it under
 * the key flutter_page in the preferences of the given ExceptionListener. It then shows a toast
 * describing the choice. Only the two explicit button ids give a non-zero mode.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.widget.RadioGroup;

import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.ExceptionListener;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

public final class FlutterSwitchListener implements RadioGroup.OnCheckedChangeListener {

    private final DevActivity activity;
    private final ExceptionListener holder;

    private FlutterSwitchListener(DevActivity activity, ExceptionListener holder) {
        this.activity = activity;
        this.holder = holder;
    }

    public static RadioGroup.OnCheckedChangeListener create(DevActivity activity, ExceptionListener holder) {
        return new FlutterSwitchListener(activity, holder);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // This default text is shown only in the fallback branch. Both explicit buttons replace it
        // with a note that the home page needs an app restart.
        String message = "使用 horn 配置开关";
        // 1: flutter, -1: native, 0: follow horn
        int flutterPage;
        if (checkedId == R.id.btn_flutter_open) {
            flutterPage = 1;
            message = "已切换至 flutter 页面,首页生效的话需要重启app";
        } else if (checkedId == R.id.btn_flutter_close) {
            flutterPage = -1;
            message = "已切换至 native 页面,首页生效的话需要重启app";
        } else {
            // Any other id reaches this branch and stores 0, including the -1 that RadioGroup
            // passes when the check is cleared.
            flutterPage = 0;
        }
        // Without preferences the mode is not stored, but the toast below still appears. apply
        // writes in the background, so the call returns at once.
        if (holder.preferences != null) {
            holder.preferences.edit().putInt("flutter_page", flutterPage).apply();
        }
        QcsToast.show(activity, message);
    }
}
