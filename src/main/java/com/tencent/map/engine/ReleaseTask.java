/*
 * Releases the walking engine from inside its handler thread. It logs, releases NavEngine, clears
 * pending tasks, quits the looper and nulls the handler and stream. After this,
 * WalkNaviEngine.release does nothing.
 */
package com.tencent.map.engine;

import com.tencent.navi.surport.logutil.TLog;

public class ReleaseTask implements Runnable
{
    final WalkNaviEngine engine;
    
    ReleaseTask(WalkNaviEngine walknaviengine) {
        engine = walknaviengine;
    }

    @Override
    public void run()
    {
        TLog.i(">>navisdk", 1, "engine_release!");
        engine.navEngine.release();
        engine.navEngine = null;
        engine.handler.removeCallbacksAndMessages(null);
        engine.handler.getLooper().quit();
        engine.handler = null;
        engine.jceStream = null;
    }
}
