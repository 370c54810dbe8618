package com.meituan.qcsflutternavi.info;

/** The enlarged-intersection picture: shown or not. */
public final class CrossImageOptions {
    public boolean enabled = true;

    @Override
    public String toString() {
        return "enabled: " + enabled;
    }
}
