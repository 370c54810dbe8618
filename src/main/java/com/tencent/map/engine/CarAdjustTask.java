/*
 * Runnable that forwards one adjust call to the engine's guidance object when run.
 */
package com.tencent.map.engine;

public class CarAdjustTask implements Runnable
{
    final NavigationEngine engine;
    
    CarAdjustTask(NavigationEngine navigationengine) {
        engine = navigationengine;
    }

    @Override
    public void run()
    {
        engine.guidance.adjust();
    }
}
