package com.meituan.qcs.r.module.im.api;

/**
 * The chat's settings: backend environment, the chat app id and the channel.
 */
public class IMConfig {
    public final IMService.Environment environment;
    public final short appId;
    public final int channel;

    public IMConfig(IMService.Environment environment, short appId, int channel) {
        this.environment = environment;
        this.appId = appId;
        this.channel = channel;
    }
}
