/*
 * Builds the alternate navigation engine when run. It creates the AltNavEngine with the stored
 * path and the engine's callback, then prepares a UTF-8 JceInputStream.
 */
package com.tencent.map.engine;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.ama.navigation.data.alt.AltNavEngine;

public class AltInitTask implements Runnable
{
final AltNaviEngine engine;
final String enginePath;

    AltInitTask(AltNaviEngine altnaviengine, String path) {
        engine = altnaviengine;
        enginePath = path;
    }

    @Override
    public void run() {
        engine.navEngine = new AltNavEngine();
        engine.navEngine.init(enginePath, engine.callback);
        engine.jceStream = new JceInputStream();
        engine.jceStream.setServerEncoding("UTF-8");
        // Runs last, so initEngine finds navEngine and jceStream already set.
        engine.initEngine();
    }
}
