package com.meituan.android.yoda.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Prompt of the nine-grid step: caption halves, the two Base64 images (puzzle, tip), the strip
 * order [mode, n, p0..pn-1] and the prompt type.
 */
public class PromptInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String[] messages;
    public List items;
    public int[] order;
    public int type;

    /** "1,3,2,3,1" → [1, 3, 2, 3, 1]; null when the hint is not a comma-separated number list. */
    public static int[] parseOrder(String hint) {
        String[] parts = hint.trim().split("\\s*,\\s*");
        int[] order = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                order[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return order;
    }
}
