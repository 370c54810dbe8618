/*
 * Long-click handler that copies a config string, captured when the listener is created, to the
 * clipboard of the bound DevQATestActivity. A null or empty string only shows a warning toast.
 * Otherwise the string becomes the primary plain-text clip and a success toast follows.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

public final class HornConfigCopyListener implements View.OnLongClickListener {

    private final DevQATestActivity activity;
    private final String hornConfig;

    private HornConfigCopyListener(DevQATestActivity activity, String hornConfig) {
        this.activity = activity;
        this.hornConfig = hornConfig;
    }

    public static View.OnLongClickListener create(DevQATestActivity activity, String hornConfig) {
        return new HornConfigCopyListener(activity, hornConfig);
    }

    @Override
    public final boolean onLongClick(View view) {
        if (TextUtils.isEmpty(hornConfig)) {
            QcsToast.show(activity, "当前Horn配置为空!");
        } else {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Copied Text", hornConfig);
            // The clip is set only when the clipboard service is present. The success toast is
            // shown in both cases.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(data);
            }
            QcsToast.show(activity, "成功复制到剪贴板");
        }
        // Returning true on both branches consumes the long press, so the view does not also
        // handle it as a normal click.
        return true;
    }
}
