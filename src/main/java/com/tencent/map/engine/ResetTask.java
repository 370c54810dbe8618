/*
 * Runnable that drops alternative routes from both the route manager and guidance, and skips both
 * when no route manager exists. It always clears the engine's waiting flag.
 */
package com.tencent.map.engine;

public class ResetTask implements Runnable
{
    final NavigationEngine engine;
    
    ResetTask(NavigationEngine navigationengine) {
        engine = navigationengine;
    }

    @Override
    public void run()
    {
        if (engine.routeManager != null)
        {
            engine.routeManager.removeOtherRoutes();
            engine.guidance.clearOtherRoutes();
        }
        engine.waiting = false;
    }
}
