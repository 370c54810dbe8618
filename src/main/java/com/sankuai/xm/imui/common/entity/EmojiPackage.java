package com.sankuai.xm.imui.common.entity;

import java.util.ArrayList;
import java.util.List;

/** A set of emoji: type 1 is inline (text codes shown as small images), others are stickers. */
public class EmojiPackage {
    public int type;
    public String name;
    public final List<EmojiEntry> entries = new ArrayList<>();

    /** One emoji: the text code that stands for it and its drawable. */
    public static class EmojiEntry {
        public final String text;
        public final int resId;

        public EmojiEntry(String text, int resId) {
            this.text = text;
            this.resId = resId;
        }
    }
}
