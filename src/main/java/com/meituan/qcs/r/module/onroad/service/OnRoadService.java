package com.meituan.qcs.r.module.onroad.service;

/**
 * The on-road pages' announcement settings: the priority type each trip announcement plays with
 * (see QcsSoundsPlayerHandler.addPriorityStrategyByType).
 */
public final class OnRoadService {
    /** Announcement type of the direct-order (destination mode) reminder. */
    public static final int VOICE_TYPE_DIRECT_ORDER = 301;
    /** Announcement type of the "start the next order" prompt. */
    public static final int VOICE_TYPE_NEXT_ORDER = 302;

    public int getDirectOrderVoiceConfig() {
        return VOICE_TYPE_DIRECT_ORDER;
    }

    public int getNextOrderVoiceConfig() {
        return VOICE_TYPE_NEXT_ORDER;
    }
}
