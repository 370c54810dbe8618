package com.sankuai.xm.imui.common.processors;

/** Turns message text into what the chat shows (spans for emoji, mentions, ...). */
public interface TextProcessor {
    CharSequence process(CharSequence text);
}
