package com.meituan.android.yoda.plugins;

/**
 * What the app tells the verification SDK; getNetEnv: 1 dev, 2 test, 3 release, 5 stage.
 */
public abstract class YodaPlugin {
    public abstract int getNetEnv();
}
