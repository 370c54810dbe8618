/*
 * Turns emoji codes in text into image spans. The constructor flattens the loaded packages into a
 * code-to-drawable map and compiles one alternation pattern from its keys. process scans with that
 * pattern and overlays an EmojiSpan on each mapped match, leaving the characters unchanged.
 * findEmojiBoundary runs the same scan to pull an index back to the start of an emoji it lands
 * inside.
 */
package com.sankuai.xm.imui.common.processors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.common.entity.EmojiPackage;
import com.sankuai.xm.imui.common.entity.EmojiPackage.EmojiEntry;
import com.sankuai.xm.imui.common.util.EmojiLoader;
import com.sankuai.xm.imui.common.view.EmojiSpan;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An implementation of text processor which will process emoji entities
 * and replace them with images.
 */
public final class EmojiTextProcessor implements EmojiProcessor {

    private Context context;
    private List<EmojiPackage> emojis;
    private Pattern pattern;
    /**
     * Emoji code to drawable resource id, in package and entry order, which also orders the
     * pattern's alternatives.
     */
    private Map<String, Integer> emojiResIds;

    public EmojiTextProcessor(final Context context, final int type) {
        this(context, EmojiLoader.loadPackages(context, EmojiLoader.resolveSource(context, type, 0)));
    }

    public EmojiTextProcessor(final Context context, final List<EmojiPackage> emojis) {
        this.context = context.getApplicationContext();
        this.emojis = emojis;
        emojiResIds = buildEmojiMap(this.emojis);
        // The pattern is built from the map, so the map must come first; with no entries it is
        // null and both processing methods return their input as is.
        pattern = buildEmojiPattern(emojiResIds.keySet());
    }

    @Override
    public final List<EmojiPackage> getEmojis() {
        return emojis;
    }

    @Override
    public final int findEmojiBoundary(CharSequence text, int index) {
        if (pattern == null || emojiResIds.size() <= 0) {
            return index;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher m = pattern.matcher(text);
        // Matches are visited left to right: the first mapped match spanning index returns its
        // start, and the first starting after index ends the scan. For "hi[smile]" matched at
        // 2..9, index 5 gives 2 and index 1 gives 1.
        while (m.find()) {
            Integer resId = emojiResIds.get(m.group());
            if (resId != null) {
                Resources resources = context.getResources();
                Drawable drawable = resources.getDrawable(resId);
                builder.setSpan(new EmojiSpan(drawable, 2), m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (m.start() <= index && m.end() > index) {
                    return m.start();
                } else if (m.start() > index) {
                    return index;
                }
            }
        }
        return index;
    }

    private Pattern buildEmojiPattern(final Set<String> contents) {
        if (CollectionUtils.isEmpty(contents)) {
            return null;
        }
        final StringBuilder builder = new StringBuilder((contents.size() + 1) * 6);
        builder.append('(');
        for (final String content : contents) {
            if (content != null) {
                // Quoting makes regex metacharacters in a code match literally; null keys are
                // skipped.
                builder.append(Pattern.quote(content));
                builder.append('|');
            }
        }
        if (builder.indexOf("|") != -1) {
            // Swaps the trailing '|' for the closing parenthesis.
            builder.replace(builder.length() - 1, builder.length(), ")");
        } else {
            builder.append(')');
        }
        // Java alternation takes the first alternative that matches at a position, not the
        // longest, so when one code is a prefix of another the one inserted earlier wins.
        return Pattern.compile(builder.toString());
    }

    private Map<String, Integer> buildEmojiMap(final List<EmojiPackage> emojis) {
        if (CollectionUtils.isEmpty(emojis)) {
            return Collections.emptyMap();
        }
        Map<String, Integer> map = new LinkedHashMap<>();
        for (EmojiPackage emojiPackage : emojis) {
            // Only packages of type 1 contribute; a code repeated in a later package takes that
            // package's resource id but keeps its first position in the map.
            if (emojiPackage != null && emojiPackage.type == 1) {
                for (EmojiEntry entry : emojiPackage.entries) {
                    map.put(entry.text, entry.resId);
                }
            }
        }
        return map;
    }

    @Override
    public final CharSequence process(final CharSequence text) {
        if (pattern == null) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final Matcher m = pattern.matcher(text);
        while (m.find()) {
            Integer resId = emojiResIds.get(m.group());
            if (resId != null) {
                Resources resources = context.getResources();
                Drawable drawable = resources.getDrawable(resId);
                // Exclusive-exclusive spans do not grow when text is typed at their edges; the
                // builder is a new object, so the input text is left as it was.
                builder.setSpan(new EmojiSpan(drawable, 2), m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
