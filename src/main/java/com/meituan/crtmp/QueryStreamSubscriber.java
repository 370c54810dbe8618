/*
 * Takes the result of the HTTP publish-url query that XVoiceController starts after RTMP retries
 * fail, and feeds it back into the controller. Both onNext and onError first clear the
 * controller's queryLoop flag, which lets its network-change callbacks act on the pipeline again.
 * A result with code 1 and a non-empty url becomes the new publish url and restarts publishing on
 * the recorder pipeline. Code 31, or an ApiException with code 3, stops audio through
 * handleStreamClosed.
 */
package com.meituan.crtmp;

import android.text.TextUtils;

import com.meituan.crtmp.net.model.StreamQueryResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.StreamRecorder2;
import com.meituan.rtmp.base.net.convert.ApiException;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.report.RtmpReport;

import rx.Subscriber;

/**
 * An rx Subscriber, so onNext, onError and onCompleted are its only entry points;
 * queryStreamByHttp creates a new instance for each query it subscribes.
 */
public final class QueryStreamSubscriber extends Subscriber<StreamQueryResult> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The controller whose fields the result updates; the subscriber keeps no state of its own.
     */
    public final XVoiceController controller;

    public QueryStreamSubscriber(XVoiceController xVoiceController) {
        this.controller = xVoiceController;
    }

    @Override
    public void onNext(StreamQueryResult streamQueryResult) {
        // When PatchProxy reports a registered patch for this method, the patch runs in place of
        // the body, which is then skipped; every guarded method here follows this pattern.
        if (PatchProxy.isSupport(new Object[]{streamQueryResult}, this, patchRedirect, false, "cfa9c876374696dffb37ed615a560b89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamQueryResult}, this, patchRedirect, false, "cfa9c876374696dffb37ed615a560b89");
            return;
        }
        // Cleared before the result is inspected, so even a null or unrecognised result ends the
        // loop state that keeps the controller's network callbacks inactive.
        this.controller.queryLoop = false;
        if (streamQueryResult != null) {
            int code = streamQueryResult.code;
            // Code 1 counts as success only with a usable url; code 1 with an empty url, and any
            // code other than 31, falls through to the final log alone.
            if (code == 1 && !TextUtils.isEmpty(streamQueryResult.url)) {
                XVoiceController xVoiceController = this.controller;
                String url = streamQueryResult.url;
                Object[] urlArgs = {url};
                // Inlines the controller's setPublishUrl steps under the same patch key: re-add
                // the encryption parameter when the stream is secure, store the url, then restart
                // publishing with the recorder's existing stream key and params.
                if (PatchProxy.isSupport(urlArgs, xVoiceController, XVoiceController.patchRedirect, false, "7eeb256bd6ca3312db33adca9d4b71aa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(urlArgs, xVoiceController, XVoiceController.patchRedirect, false, "7eeb256bd6ca3312db33adca9d4b71aa");
                } else {
                    // Example: a secure stream with url a/b becomes a/b?mtencryption=aes128,
                    // a/b?x=1 becomes a/b?x=1&mtencryption=aes128, and a url that already holds
                    // the parameter is kept as it is.
                    if (xVoiceController.secure && !url.contains("mtencryption=aes128")) {
                        if (url.contains("?")) {
                            url = url + "&mtencryption=aes128";
                        } else {
                            url = url + "?mtencryption=aes128";
                        }
                    }
                    xVoiceController.publishUrl = url;
                    StreamRecorder2 streamRecorder2 = xVoiceController.publisher;
                    String newUrl = xVoiceController.publishUrl;
                    Object[] recorderArgs = {newUrl};
                    if (PatchProxy.isSupport(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "a6472052dbbdaa1746a511731d80b078", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(recorderArgs, streamRecorder2, StreamRecorder2.patchRedirect, false, "a6472052dbbdaa1746a511731d80b078");
                    } else {
                        RtmpReport.logReconnectUrlChanged(newUrl);
                        streamRecorder2.publishUrl = newUrl;
                        streamRecorder2.pipeline.startPublish(newUrl, streamRecorder2.streamKey, streamRecorder2.publishParam);
                    }
                }
                // Logs the url as received, without any encryption parameter added above.
                XVoiceLogger.logRtmp("retryWithHttp_request_publishurl_sucess publishUrl : " + streamQueryResult.url);
            } else if (code == 31) {
                XVoiceController closedController = this.controller;
                Object[] closeArgs = new Object[0];
                // Same patch key as onStreamEnd, so a closed stream takes the same path:
                // stopAudio, which also cancels this query's subscription.
                if (PatchProxy.isSupport(closeArgs, closedController, XVoiceController.patchRedirect, false, "cec84a585f51159608ba03cba9b7abcd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(closeArgs, closedController, XVoiceController.patchRedirect, false, "cec84a585f51159608ba03cba9b7abcd");
                } else {
                    closedController.handleStreamClosed();
                }
                XVoiceLogger.logRtmp("retryWithHttp_request_publishurl_streamClosed");
            }
        }
        XVoiceLogger.logRtmp("retryWithHttp_request_publishurl_resultNull");
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        boolean authFailed;
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, "64594dd90f1e1ea2b54c7a41d6c61526", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, "64594dd90f1e1ea2b54c7a41d6c61526");
            return;
        }
        this.controller.queryLoop = false;
        // Only an ApiException carrying code 3 counts as an auth failure; a null throwable or any
        // other error just logs false.
        if (throwable == null || !(throwable instanceof ApiException) || ((ApiException) throwable).code != 3) {
            authFailed = false;
        } else {
            XVoiceController xVoiceController = this.controller;
            Object[] args = new Object[0];
            // Same patch key as onStreamStopped; an auth failure stops audio for the stream.
            if (PatchProxy.isSupport(args, xVoiceController, XVoiceController.patchRedirect, false, "9eda8aac0ba1cc3c9a9826fabe59198f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, xVoiceController, XVoiceController.patchRedirect, false, "9eda8aac0ba1cc3c9a9826fabe59198f");
            } else {
                xVoiceController.handleStreamClosed();
            }
            authFailed = true;
        }
        XVoiceLogger.logRtmp("retryWithHttp_request_publishurl_error isAuthFail : " + authFailed);
    }
}
