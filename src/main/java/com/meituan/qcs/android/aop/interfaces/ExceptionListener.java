package com.meituan.qcs.android.aop.interfaces;

import android.app.Activity;

import com.meituan.qcs.android.aop.model.DialogModel;
import com.meituan.qcs.android.aop.model.VoiceModel;
import com.meituan.qcs.android.aop.model.WebPageModel;

/**
 * Carries out the actions a server answer asks for: a web page, a voice prompt, a confirm
 * dialog or an identity check.
 */
public interface ExceptionListener {
    void showWebPage(WebPageModel params, Activity activity);

    void playVoice(VoiceModel params);

    void showConfirmDialog(DialogModel params, Activity activity);

    void verifyWithYoda(String externalTicket, Activity activity);
}
