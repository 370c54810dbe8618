package com.meituan.qcs.r.module.im.inner;

/**
 * The business line the order chats of this app belong to.
 */
public final class IMBizHelper {
    /** The ride-hailing line: the IM channel 1 the app start configures the chat with. */
    static final int BIZ_TYPE_RIDE_HAILING = 1;

    private IMBizHelper() {
    }

    public static int getBizType() {
        return BIZ_TYPE_RIDE_HAILING;
    }
}
