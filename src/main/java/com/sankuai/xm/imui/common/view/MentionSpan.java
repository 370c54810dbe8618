/*
 * Marks mention text as a clickable span. The span holds key-value attributes and paints in its
 * own colour.
 */
package com.sankuai.xm.imui.common.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** An "@name " mention: the shown text, its attributes (uid, name) and its colour (0 = link colour). */
public class MentionSpan extends ClickableSpan {
    public final String text;
    public int textColor;
    /**
     * Setting a key again replaces its value, and getAttribute returns null for a key never set.
     */
    private final Map<String, Object> attributes = new HashMap<>();

    public MentionSpan(String text) {
        this.text = text;
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A textColor of 0 means no colour was set and falls back to the paint's link colour. The
        // underline that ClickableSpan draws by default is turned off.
        ds.setColor(textColor != 0 ? textColor : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
