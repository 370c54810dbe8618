/*
 * Runnable that carries one LocationFix into WalkNaviEngine.handleLocation with a second argument
 * of 0. postLocation creates it on the engine handler.
 */
package com.tencent.map.engine;

public class WalkLocationTask implements Runnable
{
    final WalkNaviEngine engine;
    final LocationFix location;
    
    WalkLocationTask(WalkNaviEngine walknaviengine, LocationFix locationfix) {
        engine = walknaviengine;
        location = locationfix;
    }

    @Override
    public void run()
    {
        engine.handleLocation(location, 0);
    }
}
