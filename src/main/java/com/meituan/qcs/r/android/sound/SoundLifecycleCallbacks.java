/*
 * Registered as application lifecycle callbacks, it points each activity's volume keys at the
 * music stream when that activity is created. Every other callback does nothing.
 */
package com.meituan.qcs.r.android.sound;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.os.Bundle;

/**
 * Lets the volume keys of every screen set the media volume, on which the app's voice plays.
 */
public class SoundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Without this, the volume keys would change another stream, such as the ringer, while
        // nothing plays, so the driver could not raise the voice volume beforehand.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * The remaining callbacks stay empty because the interface requires every method.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
