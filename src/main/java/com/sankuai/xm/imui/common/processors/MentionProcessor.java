/*
 * Converts mention markup "@[uid|name] " into the display text "@name " carrying a MentionSpan
 * that stores uid and name, and revertMentions turns such spans back into the same markup. process
 * walks the text from the start and rewrites one entity at a time in place. Any text color set
 * here is copied onto each new span.
 */
package com.sankuai.xm.imui.common.processors;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.sankuai.xm.imui.common.view.MentionSpan;

import java.util.regex.Pattern;

/**
 * An implementation of text processor which will process mention entities like '@[uid|name] '
 * and replace them with '@name '.
 */
public final class MentionProcessor implements TextProcessor {

    /**
     * Zero means no override, so spans keep their own default color.
     */
    public int textColor = 0;

    private static final Pattern MENTION_PATTERN = Pattern.compile("");
    private static final String MENTION_PREFIX = "@[";
    private static final String MENTION_SUFFIX = "] ";
    private static final char SEPARATOR_CHAR = '|';

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public final CharSequence process(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = 0;
        while (index >= 0) {
            index = TextUtils.indexOf(builder, MENTION_PREFIX, index);
            if (index < 0) break;
            final int end = TextUtils.indexOf(builder, MENTION_SUFFIX, index);
            if (end <= index) break;
            // end points at ']', so adding the suffix length 2 makes stop cover '] ' too.
            int stop = end + 2;
            CharSequence mention = TextUtils.substring(builder, index, stop);
            //包含数据 @[2234|name]
            if (MENTION_PATTERN.matcher(mention).find()) {
                // For "hi @[42|Ann] ok" index is 3, the separator 7 and end 11, giving uid "42"
                // and name "Ann"; characters 3..13 become the five-character "@Ann ".
                int separatorIndex = TextUtils.indexOf(builder, SEPARATOR_CHAR, index + 2, end);
                String uid = TextUtils.substring(builder, index + 2, separatorIndex);
                String name = TextUtils.substring(builder, separatorIndex + 1, end);
                String atStr = "@" + name + " ";
                MentionSpan span = new MentionSpan(atStr);
                span.setAttribute("uid", uid);
                span.setAttribute("name", name);
                if (textColor != 0) {
                    span.textColor = textColor;
                }
                // The text shrinks here, and the next search resumes at index over the rewritten
                // text.
                builder.replace(index, stop, atStr);
                builder.setSpan(span, index, index + atStr.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // an entity that does not match ends the scan
                break;
            }
        }
        return builder;
    }

    /**
     * Convert text to mention format for special user.
     */
    public final CharSequence wrapWithId(CharSequence text, long uid) {
        return process("" + uid + "" + text + "");
    }

    /**
     * Convert text to mention format for special users.
     */
    public final CharSequence wrapWithIds(CharSequence text, long[] uids) {
        if (uids == null || uids.length <= 0) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (long uid : uids) {
            builder.append(uid).append(",");
        }
        // Drops the trailing comma; the early return guarantees at least one id, so ids 7 and 9
        // give "(7,9)".
        builder.deleteCharAt(builder.length() - 1);
        builder.append(")");
        return process("" + builder + "" + text + "");
    }

    /**
     * 把 editText 中的富文本Span重新转回原消息
     */
    public final CharSequence revertMentions(Editable editable) {
        final SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
        MentionSpan[] mentionSpans = ssb.getSpans(0, ssb.length(), MentionSpan.class);
        if (mentionSpans == null) {
            return ssb;
        }
        for (MentionSpan mention : mentionSpans) {
            if (mention == null) {
                continue;
            }
            // Positions are read again for each span because earlier replacements shift later
            // ones; a detached span reports -1 and is skipped.
            int start = ssb.getSpanStart(mention);
            int end = ssb.getSpanEnd(mention);
            if (start < 0 || end < 0 || start > end) {
                continue;
            }
            // Strips the leading '@' and trailing space that process put into the span text, so
            // "@Ann " yields "Ann".
            String found = mention.text.substring(1, mention.text.length() - 1);
            Object uid = mention.getAttribute("uid");
            StringBuilder sb = new StringBuilder();
            sb.append(MENTION_PREFIX).append(uid).append(SEPARATOR_CHAR).append(found).append(MENTION_SUFFIX);
            ssb.replace(start, end, sb.toString());
        }
        return ssb;
    }
}
