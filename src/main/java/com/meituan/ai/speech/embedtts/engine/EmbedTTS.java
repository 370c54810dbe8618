/*
 * Wraps a native text-to-speech library. init loads the library, optionally sets a speakers path,
 * hands over the model and data bytes, and reports the outcome to the status listener.
 * startSynthesisVoice takes a lock and starts native synthesis. Audio and errors come back through
 * getPcm and onFailed, which forward them to the callback and listener and release the lock when a
 * synthesis ends, so a new request waits until the previous one finishes or fails. Each non-native
 * method first asks PatchProxy whether a redirect is supported and, if so, dispatches to it and
 * skips its own body.
 */
package com.meituan.ai.speech.embedtts.engine;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.locks.ReentrantLock;

@Keep
public class EmbedTTS {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "EmbedTTS";

    public byte[] pcmData;
    public static int PCM_INDEX = 0;
    private IEmbedTTSCallback callback;
    private IEmbedTTSStatusListener listener;
    /**
     * Set only by init: it is false from the start of init until the library has loaded and
     * initTtsEngine has returned.
     */
    private boolean isEngineInitSuccess;
    /**
     * Holds the text of the latest startSynthesisVoice call. It is written before the lock is
     * taken, so a call still waiting can tell that it has been superseded.
     */
    private String currentSynthesisText;
    /**
     * Held from startSynthesisVoice until getPcm sees the end marker or onFailed runs.
     */
    private ReentrantLock lock;

    public EmbedTTS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8436d84331317bc5b590334ad24e3df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8436d84331317bc5b590334ad24e3df");
            return;
        }
        pcmData = new byte[800000];
        currentSynthesisText = "";
        lock = new ReentrantLock();
    }


    public void init(byte[] ttsModel, byte[] ttsData, String speakersPath) {
        if (PatchProxy.isSupport(new Object[]{ttsModel, ttsData, speakersPath}, this, changeQuickRedirect, false, "68bec0ae2547a647ab96509b9a9fa48d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ttsModel, ttsData, speakersPath}, this, changeQuickRedirect, false, "68bec0ae2547a647ab96509b9a9fa48d");
            return;
        }
        // Cleared first, so a repeated init that fails to load the library reports false rather
        // than an earlier success.
        this.isEngineInitSuccess = false;
        if (loadLibrary()) {
            if (speakersPath != null) {
                setFilePath(speakersPath);
            }
            // ttsModel and ttsData must be non-null because their lengths are read here; if this
            // throws, the flag stays false and the listener is not called.
            initTtsEngine(ttsModel, ttsModel.length, ttsData, ttsData.length);
            this.isEngineInitSuccess = true;
        }
        // The listener hears the result on both paths, so a load failure arrives as
        // initComplete(false).
        if (this.listener != null) {
            this.listener.initComplete(this.isEngineInitSuccess);
        }
    }

    private boolean loadLibrary() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a139144e8dc94ae0f96539b36349196", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a139144e8dc94ae0f96539b36349196")).booleanValue();
        }
        try {
            // Catching Throwable also covers UnsatisfiedLinkError when the library is missing,
            // turning it into a false return instead of an exception.
            System.loadLibrary("embedtts");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }


    public void setCallback(IEmbedTTSCallback callback) {
        this.callback = callback;
    }

    public void setStatusListener(IEmbedTTSStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Each buffer is passed with its length; init supplies the full array length for both.
     */
    @Keep
    private native void initTtsEngine(byte[] ttsModel, int ttsModelLen, byte[] ttsDict, int ttsDictLen);

    @Keep
    private native int synthesisVoice(String text);

    @Keep
    public native void setParams(double d, double d2, double d3);

    @Keep
    public native int getStatus();

    @Keep
    public native void setVoiceName(byte[] bArr, int i);

    @Keep
    private native void setFilePath(String filePath);

    @Keep
    public native void stop();

    public boolean isEngineInitSuccess() {
        return this.isEngineInitSuccess;
    }

    /**
     * Receives one chunk of synthesized audio with its length, real-time factor and status. Every
     * chunk, the last included, goes to the callback before the end check.
     */
    public void getPcm(int len, byte[] pcm, double rtf, int error, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(len), pcm, Double.valueOf(rtf), Integer.valueOf(error), errorMsg}, this, changeQuickRedirect, false, "7f899d8f081bb8fc7d3bac6cfb386670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(len), pcm, Double.valueOf(rtf), Integer.valueOf(error), errorMsg}, this, changeQuickRedirect, false, "7f899d8f081bb8fc7d3bac6cfb386670");
            return;
        }
        String info = "threadid= " + Thread.currentThread().getId() + " time=" + len + " data=" + pcm + "  rtf=" + rtf + "  isEnd=" + error + " version=" + errorMsg;
        // The callback must be set through setCallback before synthesis starts, since it is
        // dereferenced without a null check.
        this.callback.success(len, pcm, rtf, error, errorMsg);

        // An error value of 1 marks the end of a synthesis. This also releases the lock taken in
        // startSynthesisVoice, whether or not a listener is set.
        if (error == 1) {
            if (this.listener != null) {
                this.listener.complete(true);
            }
            this.lock.unlock();
        }
    }

    public void onFailed(int errCode, String errStr, String version) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(errCode), errStr, version}, this, changeQuickRedirect, false, "339bc296be1677e8ef5228eb5341f4c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(errCode), errStr, version}, this, changeQuickRedirect, false, "339bc296be1677e8ef5228eb5341f4c1");
            return;
        }
        String info = "[Failed]code=" + errCode + " message=" + errStr + " version=" + version;

        this.callback.failed(errCode, errStr, version);

        if (this.listener != null) {
            this.listener.complete(false);
        }
        // Unlike getPcm, every failure releases the lock. ReentrantLock.unlock throws
        // IllegalMonitorStateException when the calling thread does not hold the lock.
        this.lock.unlock();
    }


    public void startSynthesisVoice(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "7665a226beec2c5e838ce3e91b37bd79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "7665a226beec2c5e838ce3e91b37bd79");
            return;
        }
        // Recorded before waiting on the lock, so later callers can overwrite it while this one
        // blocks.
        this.currentSynthesisText = text;
        this.lock.lock();
        // A false result means another call replaced the text while this one waited. For example,
        // while "a" is synthesizing, calls for "b" and then "c" both block and leave the field as
        // "c"; when "b" gets the lock it fails this check and unlocks, so only "c" is synthesized.
        if (this.currentSynthesisText.equals(text)) {
            if (this.listener != null) {
                this.listener.start();
            }
            // The method returns still holding the lock, so the next startSynthesisVoice blocks
            // until this synthesis ends.
            synthesisVoice(text);
            return;
        }
        this.lock.unlock();
    }
}
