package com.meituan.android.common.locate.locator.trigger;

/** Names what the location triggers tell their locator. */
public final class TriggerManager {
    private TriggerManager() {
    }

    public interface LocationTriggerListener {
        /** The periodic timer fired. */
        void notifyAutoLoc();

        /** The cell or the network changed. */
        void notifyChange();
    }
}
