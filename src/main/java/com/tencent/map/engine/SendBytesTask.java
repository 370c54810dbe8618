/*
 * Runnable that passes a stored byte array to the engine's guidance object through sendData when
 * run.
 */
package com.tencent.map.engine;

public class SendBytesTask implements Runnable
{
    final NavigationEngine engine;
    final byte data[];
    
    SendBytesTask(NavigationEngine navigationengine, byte bytes[]) {
        engine = navigationengine;
        data = bytes;
    }

    @Override
    public void run()
    {
        engine.guidance.sendData(data);
    }
}
