/*
 * Routes the button's clicks to a replaceable ClickAction: the constructor installs one listener,
 * and setClickAction only changes the field that listener reads.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.passport.clickaction.ClickAction;

/**
 * Passport's button: a click runs its ClickAction.
 */
public class PassportButton extends Button {
    private ClickAction clickAction;

    public PassportButton(Context context) {
        this(context, null);
    }

    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field is read at each click, so an action set later takes effect at once, and with
        // no action a click does nothing.
        setOnClickListener(v -> {
            if (clickAction != null) {
                clickAction.onClick(v);
            }
        });
    }

    public void setClickAction(ClickAction action) {
        this.clickAction = action;
    }
}
