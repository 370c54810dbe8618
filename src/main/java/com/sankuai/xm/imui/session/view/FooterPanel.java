package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

/** The bar under the list that replaces the input bar in modes such as multi-select (id 3). */
public class FooterPanel extends LinearLayout {
    private final SparseArray<View> installed = new SparseArray<>();

    public FooterPanel(Context context) {
        super(context);
    }

    public void install(int id, View view) {
        installed.put(id, view);
        addView(view);
    }

    public boolean isInstalled(int id) {
        return installed.get(id) != null;
    }
}
