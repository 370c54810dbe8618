/*
 * Runnable that passes the stored text to routeManager.removeRoute when a route manager exists. It
 * always clears the engine's waiting flag.
 */
package com.tencent.map.engine;

public class StringCommandTask implements Runnable
{
    final NavigationEngine engine;
    final String text;
    
    StringCommandTask(NavigationEngine navigationengine, String command) {
        engine = navigationengine;
        text = command;
    }

    @Override
    public void run()
    {
        if (engine.routeManager != null)
            engine.routeManager.removeRoute(text);
        engine.waiting = false;
    }
}
