/*
 * Runs the number-protection dialogs: a privacy notice, a dialog for entering a different number,
 * and a call dialog, plus helpers that format and validate 11-digit numbers. Confirming the change
 * dialog sends the entered number and order id through the network service. VirtualTelNoCallback
 * then calls back into showMakeCallDialog or showErrorToast here. Each dialog is built first, then
 * shown and dismissed on a click only while the activity is non-null and not finishing.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.moudle.virtualtelprotect.R;
import com.meituan.qcs.r.moudle.virtualtelprotect.VirtualTelPrivacy.PrivacyAgreeListener;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.IVirtualTelService;
import com.meituan.qcs.r.moudle.virtualtelprotect.api.VirtualTelService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class VirtualTelProtectUtils {
    private static final String TAG = "VirtualTelProtectUtils";
    /**
     * 虚拟号请求失败的 errCode
     */
    public static final int REQUEST_CODE_VIRTUAL_TEL = 8405;

    /**
     * 获取虚拟号码
     */
    public static void requestVirtualTelNo(final FragmentActivity activity, String orderId, String tel, final String initTel) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the callback can build and show dialogs directly.
        ApiClient.getInstance().create(IVirtualTelService.class)
                .getVirtualTelNo(orderId, tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VirtualTelNoCallback(activity, initTel));
    }

    /**
     * 弹出隐私说明提示框
     */
    public static void showPrivacyDialog(final Activity activity, final PrivacyAgreeListener listener, final String tel) {
        // With a null activity or listener nothing is shown and the stored first-time flag is left
        // untouched.
        if (activity != null && listener != null) {
            TextContentView textContentView = new TextContentView(activity);
            textContentView.setContentDetail(R.string.virtualtelprotect_privacy_msg);
            textContentView.setRemindDetail(activity.getString(R.string.virtualtelprotect_privacy_reminder));
            if (textContentView.getDetailRemindTv() != null) {
                textContentView.getDetailRemindTv().setSingleLine(false);
            }
            QcsDialog dialog = new QcsDialog.DialogBuilder(activity, R.string.virtualtelprotect_privacy_title)
                    .setContentView(textContentView)
                    .setPositiveButton(R.string.virtualtelprotect_i_know)
                    .setContentView(textContentView)
                    .setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button reacts, and the listener gets the agreed
                            // number before the dialog is dismissed.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                listener.onAgree(tel);
                                if (isActivityAlive(activity)) {
                                    dialog.dismiss();
                                }

                            }
                        }
                    })
                    .build();
            if (isActivityAlive(activity)) {
                QcsLogger.log(TAG, "virtual tel no dialog shows");
                dialog.show();
            }
            // The flag is written false even when the activity is finishing and the dialog was
            // never shown.
            PreferenceStore.getDefault().putBoolean("virtual_tel_no_is_first", false);
        } else {
            QcsLogger.log(TAG, "virtual tel no dialog is not shows");
        }
    }

    /**
     * 弹出设置拨打手机号码的提示框
     */
    public static void showChangeTelDialog(final FragmentActivity activity,
                                           final String orderId,
                                           final String initTel,
                                           @Nullable final VirtualTelService.ResultListener changeTelListener) {
        if (activity == null) {
            QcsLogger.log(TAG, "change virtual tel no dialog is not shows");
            return;
        }

        // The view is created before the dialog so the click listener can read its input, and
        // after building it is also handed the dialog.
        final ChangeTelView changeTelView = new ChangeTelView(activity);
        final QcsDialog dialog = new QcsDialog.DialogBuilder(activity, R.string.virtualtelprotect_change_no_title)
                .setContentView(changeTelView)
                .setPositiveButton(R.string.virtualtelprotect_confirm)
                .setNegativeButton(R.string.virtualtelprotect_cancel)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Spaces are stripped from the typed number, so "138 1234 5678" is
                            // sent as "13812345678". onConfirmed runs as soon as the request is
                            // started, not when it completes.
                            VirtualTelProtectUtils.requestVirtualTelNo(
                                    activity,
                                    orderId,
                                    changeTelView.getInputTel().replace(" ", ""),
                                    initTel);
                            if (changeTelListener != null) {
                                changeTelListener.onConfirmed();
                            }
                        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                            if (changeTelListener != null) {
                                changeTelListener.onCancelled();
                            }
                        }

                        // Dismissal happens for either button, after the matching listener
                        // callback.
                        if (VirtualTelProtectUtils.isActivityAlive(activity)) {
                            dialog.dismiss();
                        }
                    }
                })
                .build();

        changeTelView.setDialogContianer(dialog);

        // Not cancelable, so back press or an outside touch cannot close it without going through
        // a button and its callback.
        dialog.setCancelable(false);
        if (isActivityAlive(activity)) {
            QcsLogger.log(TAG, "change virtual tel no dialog shows");
            dialog.show();
            // onShown fires only when the dialog was actually shown.
            if (changeTelListener != null) {
                changeTelListener.onShown();
            }
        }
    }

    /**
     * @param activity
     * @return Activity 未销毁时才可以弹出Dialog
     */
    public static boolean canShowDialog(Activity activity) {
        // Public form of the package-private isActivityAlive check.
        return isActivityAlive(activity);
    }

    static boolean isActivityAlive(Activity activity) {
        // A null activity counts as not alive, and only isFinishing is consulted.
        return activity != null && !activity.isFinishing();
    }

    public static void showErrorToast(Activity activity, int errCode) {
        // Only the virtual-number error code produces a toast; any other code, or a null activity,
        // is ignored.
        if (errCode == REQUEST_CODE_VIRTUAL_TEL) {
            if (activity != null) {
                QcsToast.show(activity, R.string.virtualtelprotect_request_failed);
            }
        }
    }

    /**
     * 展示拨打手机号码的提示框
     */
    public static void showMakeCallDialog(final FragmentActivity activity, final String phoneNo) {
        // Returns silently on a null activity or a null or empty number, so no blank call dialog
        // appears.
        if (activity == null || TextUtils.isEmpty(phoneNo)) {
            return;
        }

        TextContentView textContentView = new TextContentView(activity);
        // The dialog text is the 3-4-4 formatted number, while the unformatted phoneNo is what
        // gets logged and passed on for the call.
        textContentView.setContentDetail(formatPhoneNumber(phoneNo).toString());

        QcsDialog makeCallDialog = new QcsDialog.DialogBuilder(activity, R.string.virtualtelprotect_make_call_title)
                .setContentView(textContentView)
                .setPositiveButton(R.string.virtualtelprotect_call)
                .setNegativeButton(R.string.virtualtelprotect_cancel)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the call permission flow; either button
                        // dismisses the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            QcsLogger.log(TAG, "make call actions , tel no is:" + phoneNo);
                            CallUtils.requestCallPermission(activity, phoneNo);
                        }
                        if (isActivityAlive(activity)) {
                            dialog.dismiss();
                        }


                    }
                })
                .build();

        if (VirtualTelProtectUtils.isActivityAlive(activity)) {
            QcsLogger.log(TAG, "make call dialog shows");
            makeCallDialog.show();
        }
    }

    /**
     * @param phone 手机号码原字符串
     * @return 按照规则生成新的字符串
     * 按照3-4-4的规则格式化手机号
     */
    @NonNull
    public static StringBuilder formatPhoneNumber(String phone) {
        // Spaces are dropped except at source indexes 3 and 8. After each append, when the buffer
        // length reaches 4 or 9 and its last char is not a space, a space is inserted before that
        // char. For "13812345678", "1381" becomes "138 1" and "138 12345" becomes "138 1234 5",
        // ending as "138 1234 5678". An input already spaced as "138 1234 5678" keeps those two
        // spaces and gives the same text. Null gives an empty builder.
        StringBuilder callNoBuf = new StringBuilder();
        if (phone != null) {
            for (int i = 0; i < phone.length(); i++) {
                if ((i != 3) && (i != 8) && (phone.charAt(i) == ' ')) {
                    continue;
                }

                callNoBuf.append(phone.charAt(i));

                if (((callNoBuf.length() == 4) || (callNoBuf.length() == 9))
                        && (callNoBuf.charAt(callNoBuf.length() - 1) != ' ')) {
                    callNoBuf.insert(callNoBuf.length() - 1, ' ');
                }
            }
        }
        return callNoBuf;
    }

    /**
     * @param tel 需要校验的手机号
     * @return 是否满足手机号格式校验
     */
    public static boolean isValidPhoneNumber(String tel) {
        if (tel == null) {
            return false;
        }
        // Spaces are removed first, so "138 1234 5678" is checked as "13812345678" and passes. The
        // pattern then requires a leading 1 and ten more digits, so "23812345678" fails.
        String telNo = tel.replace(" ", "");
        boolean result = true;
        if (telNo.length() != 11) {
            result = false;
        } else {
            try {
                Pattern p = Pattern.compile("^1[0-9]{10}$");
                Matcher m = p.matcher(telNo);
                result = m.matches();
            } catch (Exception e) {
            }
        }
        return result;
    }

}
