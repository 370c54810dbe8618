package com.sankuai.xm.imui.common.processors;

import com.sankuai.xm.imui.common.entity.EmojiPackage;

import java.util.List;

/**
 * An extension of text processor which will process emoji entities
 * and replace them with images.
 */
public interface EmojiProcessor extends TextProcessor {

    /**
     * Retrieve emoji package list.
     */
    List<EmojiPackage> getEmojis();

    /**
     * Return the start position of the emoji containing the index, or the index itself,
     * to avoid truncating an emoji.
     */
    int findEmojiBoundary(CharSequence text, int index);
}
