package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.TtsConverter;

/**
 * What a route engine reports to its owner while guiding.
 */
public interface EngineCallback {
    /** The matched position; extra carries engine-specific data (null when none). */
    void onAttachedPointUpdate(NavAttachedPoint point, Object extra);

    void onGuidanceUpdate(GuidanceInfo info);

    void onOffRoute();

    void onArrivedDestination();

    /** A voice prompt; true when it was taken. */
    boolean onVoiceBroadcast(TtsConverter tts);
}
