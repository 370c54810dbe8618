/*
 * Receives the streaming library's audio callbacks and acts on a few of them. Connection results
 * and stream start are only logged. A record-permission denial reports the order through the
 * presenter and asks the view for permission. Error -4006 stops the ultrasonic receiver and the
 * current recording, then restarts the stream from the manager's saved record info. Each handled
 * method first asks PatchProxy whether a replacement is registered on patchRedirect; if so, it
 * dispatches to that replacement and skips its own body. The presenter passed in at construction
 * is shared state: its orderId and view are read here.
 */
package com.meituan.qcs.r.module.xvoice;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.crtmp.AudioSource;
import com.meituan.crtmp.XVoiceGlobal;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.ultrasonic.receiver.UltrasonicReceiver;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RtmpCallback implements AudioSource {
    /**
     * Static hook checked at the top of each handled method; when PatchProxy reports support on
     * it, the method's own body is bypassed.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Presenter given at construction; its orderId and nullable view are read when recording
     * permission is denied.
     */
    public final VoicePresenter presenter;

    public RtmpCallback(VoicePresenter voicePresenter) {
        this.presenter = voicePresenter;
    }

    @Override
    public void onConnectSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "3fe4defa74f64ddc52d975dbcd7fdc0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "3fe4defa74f64ddc52d975dbcd7fdc0b");
            return;
        }
        QcsLogger.info("XVoicePresenter", "xvoice onConnectSuccess");
    }

    @Override
    public void onConnectFailed(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "b3fefe84ce8f29371cd8f94130872e51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "b3fefe84ce8f29371cd8f94130872e51");
            return;
        }
        QcsLogger.info("XVoicePresenter", "code:" + code + " onConnectfailed:" + message);
    }

    /**
     * Status, ready, stop and record start/stop events are accepted but have no effect.
     */
    @Override
    public void onStatus(int status) {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onRecordPermissionDeny(String permission) {
        Object[] objArr = {permission};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "1358f75ab18c27a1f681668b00b1451a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "1358f75ab18c27a1f681668b00b1451a");
            return;
        }
        QcsLogger.info("XVoicePresenter", "onRecordPermissionDeny");
        // uploadAbnormal returns at once for a null or empty orderId, so the abnormal upload
        // depends on the presenter holding a real order id.
        this.presenter.uploadAbnormal(this.presenter.orderId);
        // The view may be null, so the permission request is made only when one is attached.
        if (this.presenter.view != null) {
            this.presenter.view.requestRecordPermission();
        }
    }

    @Override
    public void onRtmpBegin(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "0cdcb7c9529b2b3244c946721ef7b537", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "0cdcb7c9529b2b3244c946721ef7b537");
            return;
        }
        QcsLogger.info("XVoicePresenter", "xvoice onRtmpBegin:" + url);
    }

    @Override
    public void onError(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "f6106529a6a10d684a1aac5af8f91a5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "f6106529a6a10d684a1aac5af8f91a5a");
        } else if (code == -4006) {
            Object[] objArr2 = {Integer.valueOf(code), message};
            ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
            // This nested check uses the same hook id as downgradeSonic: if a replacement for it
            // exists, that runs instead and the method returns before the restart, the log and the
            // downgrade report.
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false,
                    "f1533cdbd3b756980d5f15d6d1bfd7aa", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, patchRedirect, false,
                        "f1533cdbd3b756980d5f15d6d1bfd7aa");
                return;
            }
            // Order matters here: ultrasonic reception and the current recording are stopped
            // before the stream is started again from recordInfo.
            UltrasonicReceiver.getInstance().stop();
            XVoiceManager.getInstance().stopCurrentRecord();
            XVoiceManager instance = XVoiceManager.getInstance();
            Object[] objArr3 = new Object[0];
            // XVoiceManager's own hook for its restart step; when a replacement exists it runs in
            // place of the inline restart below, and the downgrade log and report still follow.
            ChangeQuickRedirect changeQuickRedirect3 = XVoiceManager.patchRedirect;
            if (PatchProxy.isSupport(objArr3, instance, changeQuickRedirect3, false,
                    "81af2778f9a3d99ecf0bc0cac02673cf", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr3, instance, changeQuickRedirect3, false,
                        "81af2778f9a3d99ecf0bc0cac02673cf");
            } else if (instance.recordInfo != null) {
                // With no saved recordInfo nothing is restarted, but the downgrade is still logged
                // and reported below.
                QcsLogger.info("XVoiceManager", "restart, orderId:" + instance.recordInfo.requestType + " voiceId:" + instance.recordInfo.requestId + " streamUrl:" + instance.recordInfo.requestKey);
                // When configureAudio yields a config, activeSampleRate is reset to sampleRate
                // before the config is reused. A secure stream is chosen whenever
                // isValidSecureParams accepts requestExtra and requestNote; otherwise a plain
                // stream with listener is started.
                AudioConfig audioConfig = instance.configureAudio();
                if (audioConfig != null) {
                    audioConfig.activeSampleRate = audioConfig.sampleRate;
                    if (instance.isValidSecureParams(instance.recordInfo.requestExtra, instance.recordInfo.requestNote)) {
                        XVoiceGlobal.startSecureStream(instance.recordInfo.requestId, instance.recordInfo.requestKey, instance.recordInfo.requestExtra, instance.recordInfo.requestNote, audioConfig);
                    } else {
                        XVoiceGlobal.startStreamWithListener(instance.recordInfo.requestId, instance.recordInfo.requestKey, audioConfig);
                    }
                } else {
                    // Without a config, the secure path passes null and the plain path falls back
                    // to startStream with only id and key; the missing config is then reported as
                    // reconnect_audio_null.
                    if (instance.isValidSecureParams(instance.recordInfo.requestExtra, instance.recordInfo.requestNote)) {
                        XVoiceGlobal.startSecureStream(instance.recordInfo.requestId, instance.recordInfo.requestKey, instance.recordInfo.requestExtra, instance.recordInfo.requestNote, null);
                    } else {
                        XVoiceGlobal.startStream(instance.recordInfo.requestId, instance.recordInfo.requestKey);
                    }
                    Sniffer.getInstance().reportError("xvoice", "module_sonic", "reconnect_audio_null");
                }
            }
            // The downgrade report carries the raw code and message, for example code:-4006,msg:
            // followed by the library's message text.
            QcsLogger.error("XVoicePresenter", "downgradeSonic");
            Sniffer.getInstance().report("xvoice", "module_sonic", "downgrade",
                    "code:" + code + ",msg:" + message, "");
        }
    }

    /**
     * Runs the same stop, restart and report sequence as the -4006 branch of onError, but through
     * XVoiceManager.reconnectAudio; onError performs that sequence inline under this method's hook
     * id.
     */
    private void downgradeSonic(int code, String message) {
        Object[] objArr = {Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false,
                "f1533cdbd3b756980d5f15d6d1bfd7aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false,
                    "f1533cdbd3b756980d5f15d6d1bfd7aa");
            return;
        }
        UltrasonicReceiver.getInstance().stop();
        XVoiceManager.getInstance().stopCurrentRecord();
        XVoiceManager.getInstance().reconnectAudio();
        QcsLogger.error("XVoicePresenter", "downgradeSonic");
        Sniffer.getInstance().report("xvoice", "module_sonic", "downgrade",
                "code:" + code + ",msg:" + message, "");
    }
}
