/*
 * Receives the upload-URL response for one order and hands it to the presenter. A non-null bean
 * has its voiceId, stream URL, key and nonce stored on the presenter and then passed to
 * startRecord. A null bean or a failed request is only reported to Sniffer together with the order
 * id. Completion is ignored.
 */
package com.meituan.qcs.r.module.xvoice;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.r.module.xvoice.model.UploadVoiceBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;

public final class VoiceBeanSubscriber
        extends Subscriber<UploadVoiceBean> {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Order the request was made for; used in the reports and passed on to startRecord.
     */
    public final String orderId;
    public final VoicePresenter presenter;

    @Override
    public void onCompleted() {
    }

    public VoiceBeanSubscriber(VoicePresenter voicePresenter, String orderId) {
        this.presenter = voicePresenter;
        this.orderId = orderId;
    }

    @Override
    public void onError(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "353346b91a38b69d2e97456146efbcd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "353346b91a38b69d2e97456146efbcd7");
            return;
        }
        // Reached only after the observable fails past the retryWhen stage set up in the
        // presenter; no recording starts and the presenter's fields keep their earlier values.
        Sniffer.getInstance().report("xvoice",
                "module_init_voiceId", "type_error_network",
                "orderId:" + this.orderId, "");
    }

    @Override
    public void onNext(UploadVoiceBean uploadVoiceBean) {
        Object[] objArr = {uploadVoiceBean};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "167bef0500cf052be2b30bd7681363a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "167bef0500cf052be2b30bd7681363a7");
            return;
        }
        // A null response gets its own report type, so it can be told apart from a network
        // failure.
        if (uploadVoiceBean == null) {
            Sniffer.getInstance().report("xvoice",
                    "module_init_voiceId", "type_error_voicebean",
                    "orderId:" + this.orderId, "");
            return;
        }
        // The fields are stored before startRecord checks them, so restart can later replay these
        // values even if startRecord returns early on an empty voiceId or stream URL.
        this.presenter.voiceId = uploadVoiceBean.voiceId;
        this.presenter.streamUrl = uploadVoiceBean.voiceStreamUrl;
        this.presenter.encryptKey = uploadVoiceBean.key;
        this.presenter.encryptIv = uploadVoiceBean.nonce;
        this.presenter
                .startRecord(this.orderId, uploadVoiceBean.voiceId, uploadVoiceBean.voiceStreamUrl, uploadVoiceBean.key,
                        uploadVoiceBean.nonce);
    }
}
