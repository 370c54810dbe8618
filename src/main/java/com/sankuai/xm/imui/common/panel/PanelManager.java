package com.sankuai.xm.imui.common.panel;

import android.view.View;

/** Which plugin panel (emoji, more, ...) is open above the input bar; one at a time. */
public class PanelManager {
    private View open;

    public void openPanel(View panel) {
        closePanel(null);
        open = panel;
        panel.setVisibility(View.VISIBLE);
    }

    /** Closes the given panel, or any open one when null. */
    public void closePanel(View panel) {
        if (open != null && (panel == null || panel == open)) {
            open.setVisibility(View.GONE);
            open = null;
        }
    }

    public View getOpenPanel() {
        return open;
    }
}
