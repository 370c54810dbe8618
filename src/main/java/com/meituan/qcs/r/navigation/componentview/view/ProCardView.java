package com.meituan.qcs.r.navigation.componentview.view;

import android.graphics.drawable.Drawable;

/**
 * A navigation panel card: drawables, text and progress of the current step, plus the left-info
 * part with the remaining distance and time.
 */
public interface ProCardView {
    NavigationInfoView getLeftInfoView();

    void setPrimaryDrawable(Drawable drawable);

    void setSecondaryDrawable(Drawable drawable);

    void setTertiaryDrawable(Drawable drawable);

    void setProgress(int progress);

    void setText(String text);

    void setVisible(boolean visible);
}
