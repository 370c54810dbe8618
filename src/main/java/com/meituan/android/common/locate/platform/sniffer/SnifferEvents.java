package com.meituan.android.common.locate.platform.sniffer;

/** Events the location SDK counts (module, type and two optional details). */
public final class SnifferEvents {
    private SnifferEvents() {
    }

    public static class SnifferEvent {
        public final String module;
        public final String type;
        public final String detail;
        public final String extra;

        public SnifferEvent(String module, String type) {
            this(module, type, "", "");
        }

        public SnifferEvent(String module, String type, String detail, String extra) {
            this.module = module;
            this.type = type;
            this.detail = detail;
            this.extra = extra;
        }

        public String key() {
            return module + "/" + type;
        }
    }
}
