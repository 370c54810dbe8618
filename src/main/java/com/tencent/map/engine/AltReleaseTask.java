/*
 * Tears down the alternate engine from inside its handler thread. It releases the native engine,
 * drops pending tasks, quits the looper and clears the shared fields.
 */
package com.tencent.map.engine;

public class AltReleaseTask implements Runnable {
    final AltNaviEngine engine;

    AltReleaseTask(AltNaviEngine altnaviengine) {
        engine = altnaviengine;
    }

    @Override
    public void run() {
        engine.navEngine.release();
        engine.navEngine = null;
        engine.handler.removeCallbacksAndMessages(null);
        engine.handler.getLooper().quit();
        engine.handler = null;
        engine.jceStream = null;
    }
}
