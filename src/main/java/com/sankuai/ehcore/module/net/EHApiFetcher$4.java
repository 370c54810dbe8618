package com.sankuai.ehcore.module.net;

import com.meituan.robust.ChangeQuickRedirect;

public final class EHApiFetcher$4 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Indexed by ApiState ordinal; each slot holds the case number, 1 to 7, for that state. Any
     * slot not set below stays 0.
     */
    public static final int[] $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState = new int[EHApiFetcher.ApiState.values().length];

    static {
        // Each lookup is guarded on its own. If a constant is missing, the NoSuchFieldError is
        // swallowed, only that slot stays 0, and the remaining slots still fill.
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.INIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.BUSY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.RESPONSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$ehcore$module$net$EHApiFetcher$ApiState[EHApiFetcher.ApiState.CONSUMED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
