/*
 * Frees car navigation resources in a fixed order: first the guidance object, then the optional
 * road network manager and the JCE stream. Last it clears the handler's pending work and quits its
 * looper.
 */
package com.tencent.map.engine;

public class CarReleaseTask implements Runnable
{
    final NavigationEngine engine;
    
    CarReleaseTask(NavigationEngine navigationengine) {
        engine = navigationengine;
    }

    @Override
    public void run()
    {
        engine.guidance.release();
        engine.guidance = null;
        // The road network manager may not exist, so it is released only when present.
        if (engine.roadNetManager != null)
        {
            engine.roadNetManager.release();
            engine.roadNetManager = null;
        }
        engine.jceStream = null;
        engine.handler.removeCallbacksAndMessages(null);
        engine.handler.getLooper().quit();
        engine.handler = null;
    }
}
