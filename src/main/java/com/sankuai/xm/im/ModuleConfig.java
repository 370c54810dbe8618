package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;

/** The chat modules a client can turn on, each with its options. */
public final class ModuleConfig {
    private ModuleConfig() {
    }

    public enum Module {
        PEER_CHAT, GROUP_CHAT, PUB_CHAT
    }

    /** Options of one module. */
    public static class Options {
        public boolean enabled = true;
        /** Whether the module's chats have read receipts. */
        public boolean opposite;
    }

    /** The session category a module's chats have: 1 person, 2 group, 3 public account. */
    public static int getCategory(Module module) {
        switch (ModuleSwitchMap.ORDINAL_TO_CASE[module.ordinal()]) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    public static final class ModuleSwitchMap {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Maps each Module ordinal to a fixed case number, so a switch on Module does not depend on
         * the enum's declaration order.
         */
        public static final int[] ORDINAL_TO_CASE = new int[ModuleConfig.Module.values().length];

        static {
            try {
                ORDINAL_TO_CASE[ModuleConfig.Module.PEER_CHAT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                ORDINAL_TO_CASE[ModuleConfig.Module.GROUP_CHAT.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                ORDINAL_TO_CASE[ModuleConfig.Module.PUB_CHAT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
        }
    }
}
