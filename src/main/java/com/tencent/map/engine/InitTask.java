/*
 * Builds the walking navigation engine when run. It logs the start, then creates and initialises
 * NavEngine and prepares a UTF-8 JceInputStream. Last it calls initEngine, which registers the
 * WalkNaviEngine as NavEngine's callback.
 */
package com.tencent.map.engine;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.navigation.data.walk.NavEngine;
import com.tencent.navi.surport.logutil.TLog;

public class InitTask implements Runnable
{
    final WalkNaviEngine engine;
    
    InitTask(WalkNaviEngine walknaviengine) {
        engine = walknaviengine;
    }

    @Override
    public void run()
    {
        TLog.i(">>navisdk", 1, "WalkNaviEngine_init");
        engine.navEngine = new NavEngine();
        engine.navEngine.init();
        engine.jceStream = new JceInputStream();
        engine.jceStream.setServerEncoding("UTF-8");
        engine.initEngine();
    }
}
