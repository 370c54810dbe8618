/*
 * Builds one floating view in the constructor, with the launcher icon inside and a tap handler
 * from BringFrontClickListener. That same view is then added to and removed from the system window
 * manager. The showing flag tracks whether it is attached, so a repeated show or hide does
 * nothing.
 */
package com.meituan.qcs.r.android.module.floatwindow.qcs;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meituan.qcs.module.popview.FloatingView;
import com.meituan.qcs.r.android.module.floatwindow.base.ui.FloatWindowUi;
import com.meituan.qcs.r.android.module.floatwindow.qcs.impl.BringFrontClickListener;
import com.meituan.qcs.tenant.android.R;

/**
 * The floating window over other apps: the app's float view, showing the app's icon, in a system
 * overlay window; a tap brings the app back to the front.
 */
public final class FloatWindowView implements FloatWindowUi {
    private final WindowManager windowManager;
    private final FloatingView floatingView;
    private boolean showing;

    public FloatWindowView(Context context) {
        // Comes from the given context; FloatWindowManager passes the application context.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.mipmap.qcs_ic_launcher);
        BringFrontClickListener bringFront = new BringFrontClickListener(context);
        floatingView = new FloatingView(context);
        floatingView.addView(icon);
        floatingView.setFloatViewClickListener(bringFront::onClick);
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        // Uses TYPE_APPLICATION_OVERLAY from Android O (API 26) and TYPE_PHONE below it.
        // FLAG_NOT_FOCUSABLE lets key input pass to the windows behind.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the view to the end edge, centred vertically.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // addView can throw, for example when overlay permission is missing. The failure is logged
        // and showing stays false, so a later show tries again.
        try {
            windowManager.addView(floatingView, lp);
            showing = true;
        } catch (RuntimeException e) {
            FloatWindowLogger.log("FloatWindowView", "show failed: " + e.getMessage());
        }
    }

    @Override
    public void hide() {
        // Removes only a view this object attached, since removeView on an unattached view throws.
        if (showing) {
            windowManager.removeView(floatingView);
            showing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
