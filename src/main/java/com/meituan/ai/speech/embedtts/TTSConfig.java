/*
 * Mutable holder of synthesis settings. The defaults are an empty voice name, speed 40, volume 100
 * and cache time 70. The setters store values as given, with no range checks.
 */
package com.meituan.ai.speech.embedtts;

/** Synthesis settings: voice, speed, volume and how much audio (ms) to buffer before playing. */
public class TTSConfig {
    private String voiceName = "";
    private double speed = 40;
    private double volume = 100;
    private int cacheTime = 70;

    public String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    @Override
    public String toString() {
        // Prints all four fields as they are, so an empty voice shows as "voiceName=,".
        return "TTSConfig{voiceName=" + voiceName + ", speed=" + speed + ", volume=" + volume + ", cacheTime=" + cacheTime + '}';
    }
}
