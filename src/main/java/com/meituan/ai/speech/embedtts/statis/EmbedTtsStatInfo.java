/*
 * Holds the values reported about the current synthesis. Every string field starts empty, and the
 * setters turn null into an empty string, with setClientSecret as the one exception.
 */
package com.meituan.ai.speech.embedtts.statis;

/** What the SDK reports about the current synthesis. */
public class EmbedTtsStatInfo {
    public String sdkVersion = "";
    public String initInfo = "";
    public String uuid = "";
    public String segmentId = "";
    public String engineVersion = "";
    public String speaker = "";
    public String text = "";
    public String appKey = "";
    /**
     * setClientSecret stores its argument unchanged, so this field can become null.
     */
    public String secretKey = "";
    public double speed;
    public double volume;
    public int pitch;
    public int audioLength;

    /**
     * The client id is stored as appKey, and the voice name as speaker.
     */
    public void setClientId(String clientId) {
        this.appKey = clientId == null ? "" : clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.secretKey = clientSecret;
    }

    public void setVoiceName(String voiceName) {
        this.speaker = voiceName == null ? "" : voiceName;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
