package com.meituan.ai.speech.embedtts.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import standin.tts.EmbeddedTtsEngine;

/**
 * The host's part (registered in robolectric.properties): EmbedTTS's native methods, which the
 * device's libembedtts answers, are answered here by the engine stand-in. Its output comes back
 * through EmbedTTS's own getPcm / onFailed, on the synthesising thread, as the native engine does.
 */
@Implements(EmbedTTS.class)
public class ShadowEmbedTTS {
    @RealObject
    private EmbedTTS real;
    private final EmbeddedTtsEngine engine = new EmbeddedTtsEngine();

    @Implementation
    protected void initTtsEngine(byte[] ttsModel, int ttsModelLen, byte[] ttsDict, int ttsDictLen) {
        engine.init(ttsModel, ttsModelLen, ttsDict, ttsDictLen);
    }

    @Implementation
    protected int synthesisVoice(String text) {
        return engine.synthesize(text, new EmbeddedTtsEngine.Output() {
            @Override
            public void pcm(int time, byte[] data, double rtf, int isEnd, String version) {
                real.getPcm(time, data, rtf, isEnd, version);
            }

            @Override
            public void failed(int code, String message, String version) {
                real.onFailed(code, message, version);
            }
        });
    }

    @Implementation
    protected void setParams(double speed, double volume, double pitch) {
        engine.setParams(speed, volume, pitch);
    }

    @Implementation
    protected int getStatus() {
        return engine.getStatus();
    }

    @Implementation
    protected void setVoiceName(byte[] model, int len) {
        engine.setVoice(model, len);
    }

    @Implementation
    protected void setFilePath(String path) {
        engine.setLogDir(path);
    }

    @Implementation
    protected void stop() {
        engine.stop();
    }
}
