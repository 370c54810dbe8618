/*
 * Prepares car guidance when run. It first initialises guidance and the road network manager. It
 * then loads the road network engine from enginePath, or copies the models from
 * RoadNetManager.assetPath into modelDir.
 */
package com.tencent.map.engine;

import com.tencent.map.ama.navigation.data.roadnet.RoadNetManager;

public class RouteStartTask implements Runnable
{
    final String enginePath;
    final NavigationEngine engine;
    final boolean loadEngine;
    final String modelDir;
    
    RouteStartTask(NavigationEngine navigationengine, boolean filesReady, String path, String roadNetDir) {
        engine = navigationengine;
        loadEngine = filesReady;
        enginePath = path;
        modelDir = roadNetDir;
    }

    @Override
    public void run()
    {
        engine.initGuidance();
        engine.initRoadNetManager();
        // loadEngine comes from the constructor's filesReady argument and picks between loading
        // and copying.
        if (loadEngine)
        {
            engine.loadRoadNetEngine(enginePath);
            return;
        } else
        {
            engine.copyRoadNetModels(RoadNetManager.assetPath, modelDir, enginePath);
            return;
        }
    }
}
