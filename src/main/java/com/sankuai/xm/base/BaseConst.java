package com.sankuai.xm.base;

public final class BaseConst {
    private BaseConst() {
    }

    /** Chat kinds in server requests. */
    public enum ChatType {
        chat, groupchat, pubchat
    }
}
