// Stand-in for the web container's (Titans) title bar view: a row with a back button whose
// click runs the given action.
package com.dianping.titans.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class b extends LinearLayout {
    final ImageView back;

    public b(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        back = new ImageView(context);
        addView(back);
    }

    public void setBack(int iconRes, Runnable onBack) {
        if (iconRes != 0) {
            back.setImageResource(iconRes);
        }
        back.setOnClickListener(v -> onBack.run());
    }
}
