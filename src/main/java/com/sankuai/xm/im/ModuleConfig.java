package com.sankuai.xm.im;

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
        switch (ModuleConfig$1.$SwitchMap$com$sankuai$xm$im$ModuleConfig$Module[module.ordinal()]) {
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
}
