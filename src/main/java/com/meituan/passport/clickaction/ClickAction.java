package com.meituan.passport.clickaction;

import android.view.View;

/**
 * What a passport button does when clicked.
 */
public interface ClickAction {
    void onClick(View view);
}
