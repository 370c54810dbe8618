/*
 * Carries out actions requested through the ExceptionListener callbacks: opening a URL in an
 * in-app web view, speaking a text with a queue priority, showing a queued confirm dialog whose
 * buttons may open URLs, and starting a Yoda verification. The web view service is looked up once
 * in the constructor and shared by showWebPage and the dialog buttons, which all go through
 * openWebPage. Dialogs are built lazily by a factory handed to AlertDialogQueue, so they attach to
 * whatever activity is on top when the factory runs, not to the one passed in.
 */
package com.meituan.qcs.r.android.aop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.qcs.android.aop.interfaces.ExceptionListener;
import com.meituan.qcs.android.aop.model.DialogModel;
import com.meituan.qcs.android.aop.model.VoiceModel;
import com.meituan.qcs.android.aop.model.WebPageModel;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.AudioSource;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.rider.module.push.AlertDialogQueue;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;

import java.util.regex.Pattern;

public final class AopActionHandler implements ExceptionListener {

    /**
     * Used when the model gives no formation or one that is not three dash-separated numbers; it
     * yields priority type 405 and priority 3.
     */
    private static final String DEFAULT_FORMATION = "4-5-2";
    /**
     * Stays null if ServiceLocator finds no IWebViewService, and then every web page request is
     * dropped in openWebPage.
     */
    private IWebViewService webViewService;

    public AopActionHandler() {
        webViewService = ServiceLocator.getService(IWebViewService.class);
    }

    @Override
    public final void showWebPage(@NonNull WebPageModel params, @NonNull final Activity activity) {
        openWebPage(activity, params.url);
    }

    /**
     * Shared by showWebPage and both dialog buttons; a null or finishing activity returns early,
     * so no page is launched from a screen that is going away.
     */
    void openWebPage(final Activity activity, final String url) {
        if (activity == null || activity.isFinishing() || webViewService == null) {
            return;
        }
        webViewService.openUrl(activity, url);
    }


    @Override
    public final void playVoice(@NonNull final VoiceModel params) {
        String text = params.text;
        String formation = params.formation;

        // An empty or null text returns before any player state is touched, so no priority
        // strategy is registered for it.
        if (TextUtils.isEmpty(text)) {
            // 文本为空
            return;
        }
        try {
            if (TextUtils.isEmpty(formation)) {
                formation = DEFAULT_FORMATION;
            }
            // matches() needs the whole string to be three digit runs joined by dashes, so after
            // this step the split below always gives exactly three parts; a value such as "4-5" or
            // "a-b-c" falls back to the default.
            if (!Pattern.compile("[0-9]+-[0-9]+-[0-9]+")
                    .matcher(formation).matches()) {
                formation = DEFAULT_FORMATION;
            }
            AudioSource.VoiceSoundBuilder builder = new AudioSource.VoiceSoundBuilder();
            // "x-y-z": x * 100 + y is the priority type, z + 1 its priority
            String[] strs = formation.split("-");
            if (strs.length == 3) {
                // Worked example: "12-3-0" gives priorityType 12 * 100 + 3 = 1203 and registers
                // priority 0 + 1 = 1 for that type.
                builder.priorityType = CityUtils.parseInt(strs[0]) * 100 +
                        CityUtils.parseInt(strs[1]);
                // The strategy is registered on the shared player singleton before play, so the
                // type already has one when the source carrying it is played.
                QcsSoundsPlayerHandler.getInstance()
                        .addPriorityStrategyByType(
                                builder.priorityType,
                                CityUtils.parseInt(strs[2]) + 1,
                                -3);
            }
            if (!TextUtils.isEmpty(text)) {
                builder.addSource(2, text);
            }
            AudioSource audioSource = builder.build();
            QcsSoundsPlayerHandler.getInstance().play(audioSource);
        } catch (Exception e) {
        }
    }


    @Override
    @UiThread
    public final void showConfirmDialog(@NonNull final DialogModel params, @NonNull final Activity activity) {
        // The factory runs when the queue shows this dialog, not when showConfirmDialog is called.
        AlertDialogQueue.DialogFactory factory =
                new AlertDialogQueue.DialogFactory() {
                    @Override
                    public final Dialog createDialog() {
                        // Uses the top activity at creation time instead of the activity argument;
                        // if none is alive, null is returned and no dialog is built.
                        Activity currentActivity =
                                ActivityTracker.getInstance().getTopActivity();
                        if (currentActivity == null ||
                                currentActivity.isFinishing()) {
                            return null;
                        }
                        TextContentView view = new TextContentView(currentActivity);
                        view.setContentDetail(params.content);

                        // 转换如果只传了一个按钮
                        if (!TextUtils.isEmpty(params.negativeText) &&
                                TextUtils.isEmpty(params.positiveText)) {
                            params.positiveText = params.negativeText;
                            params.positiveUrl = params.negativeUrl;
                            params.negativeText = "";
                            params.negativeUrl = "";
                        }

                        QcsDialog.DialogBuilder builder =
                                new QcsDialog.DialogBuilder(currentActivity,
                                        params.title);
                        builder.contentView = view;
                        if (!TextUtils.isEmpty(params.negativeText)) {
                            builder.negativeText = params.negativeText;
                        }
                        if (!TextUtils.isEmpty(params.positiveText)) {
                            builder.positiveText = params.positiveText;
                        }
                        builder.onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog,
                                                      int which) {
                                // Only the positive branch dismisses explicitly, after starting
                                // its URL; other button values are ignored.
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if (!TextUtils.isEmpty(params.negativeUrl)) {
                                            openWebPage(currentActivity,
                                                    params.negativeUrl);
                                        }
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (!TextUtils.isEmpty(params.positiveUrl)) {
                                            openWebPage(currentActivity,
                                                    params.positiveUrl);
                                        }
                                        dialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        return builder.build();
                    }
                };

        // The model's priority orders this dialog against others in AlertDialogQueue.
        new AlertDialogQueue(params.priority, factory).show();
    }

    @Override
    public final void verifyWithYoda(@NonNull String externalTicket, @NonNull Activity activity) {
        // YodaManager.create takes a FragmentActivity, so any other activity returns without
        // starting verification.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // Exceptions from creating or starting the flow are printed and not rethrown.
        try {
            YodaResponseListener yodaResponseListener =
                    new YodaResponseListener() {
                        @Override
                        public void onCancel(String requestCode) {
                        }

                        @Override
                        public void onYodaResponse(String requestCode,
                                                   String responseString) {
                        }

                        @Override
                        public void onError(String requestCode,
                                            com.meituan.android.yoda.retrofit.Error error) {
                        }
                    };
            com.meituan.android.yoda.YodaManager.create(((FragmentActivity) activity), yodaResponseListener)
                    .start(externalTicket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
