package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;

public final class ModuleConfig$1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Maps each Module ordinal to a fixed case number, so a switch on Module does not depend on
     * the enum's declaration order.
     */
    public static final int[] $SwitchMap$com$sankuai$xm$im$ModuleConfig$Module = new int[ModuleConfig.Module.values().length];

    static {
        try {
            $SwitchMap$com$sankuai$xm$im$ModuleConfig$Module[ModuleConfig.Module.PEER_CHAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$xm$im$ModuleConfig$Module[ModuleConfig.Module.GROUP_CHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$sankuai$xm$im$ModuleConfig$Module[ModuleConfig.Module.PUB_CHAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
