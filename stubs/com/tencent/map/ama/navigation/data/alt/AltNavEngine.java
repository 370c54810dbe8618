// Stand-in for the native riding ("alt") route-guidance engine (a host engine that cannot run
// here). It works like the walking engine stand-in: route matching, off-route (2) and arrival (7)
// callbacks; init takes the engine data directory and the callback together.
package com.tencent.map.ama.navigation.data.alt;

import com.tencent.map.ama.navigation.data.AudioSource;
import com.tencent.map.ama.navigation.data.walk.NavEngine;

public class AltNavEngine extends NavEngine {
    private String dataPath;

    public void init(String dataPath, AudioSource callback) {
        this.dataPath = dataPath;
        init();
        setCallback(callback);
    }

    public String getDataPath() {
        return dataPath;
    }
}
