/*
 * Manages a floating contact button for an activity through a PopView. createFloatView decides,
 * from the ILoginHook obtained through ServiceLocator, whether the button is shown. If it is,
 * createFloatView builds the content, layout and a click handler that opens
 * ContactUtils.startContact. onStart, onStop and onDestroy then attach, detach and destroy the
 * popup. Each of them only logs while contactShown is false, so none of them acts on the popup
 * until createFloatView has found the hook available.
 */
package com.meituan.qcs.r.module.login.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.passport.utils.ContactUtils;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.config.ILoginHook;
import com.meituan.qcs.module.popview.FloatClickListener;
import com.meituan.qcs.module.popview.FloatingView;
import com.meituan.qcs.module.popview.NormalFloatView;
import com.meituan.qcs.module.popview.PopView;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PopDelegate";
    /**
     * Looked up once in the constructor. When it is null, contactShown stays false and no button
     * is ever created.
     */
    public ILoginHook loginHook;
    public PopView popView;
    /**
     * Gates every lifecycle method; only createFloatView changes it, from loginHook.isAvailable().
     */
    public boolean contactShown;

    public PopupDelegate() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2c023768aac9486cc3b6bf203a881d52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2c023768aac9486cc3b6bf203a881d52");
            return;
        }
        this.loginHook = ServiceLocator.getService(ILoginHook.class);
        this.popView = new NormalFloatView();
        this.contactShown = false;
    }

    public final void createFloatView(final Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "81f94745290bf5e86f15b34e6dfd5ff6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "81f94745290bf5e86f15b34e6dfd5ff6");
            return;
        }
        // Without a hook, contactShown keeps its constructor value of false.
        if (this.loginHook != null) {
            this.contactShown = this.loginHook.isAvailable();
        }
        if (!this.contactShown) {
            QcsLogger.log(TAG, "createFloatView not show contact");
            return;
        }
        this.popView.create();
        // The content is built with the activity as its context and the default floating contact
        // layout.
        this.popView.setContentView(new ContactFloatView(activity));
        this.popView.setLayoutParams(createLayoutParams());
        // The handler captures the activity, so the popup keeps a reference to it until onDestroy
        // clears the listener.
        this.popView.setClickListener(new FloatClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.module.popview.FloatClickListener
            public final void onClick(FloatingView floatingView) {
                Object[] objArr2 = {floatingView};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "7f34ca478da19e7828e81c5ebe66b853", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "7f34ca478da19e7828e81c5ebe66b853");
                    return;
                }
                // Checks ContactUtils' own patch redirect for this activity first. When that
                // redirect applies, it is dispatched and startContact is skipped.
                Object[] objArr3 = {activity};
                ChangeQuickRedirect changeQuickRedirect4 = ContactUtils.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, null, changeQuickRedirect4, true, "cd40ac31a0dea7efcc6772e58d0fff61", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, null, changeQuickRedirect4, true, "cd40ac31a0dea7efcc6772e58d0fff61");
                    return;
                }
                ContactUtils.startContact(activity, null);
            }
        });
    }

    /**
     * Builds wrap-content frame parameters for the floating button.
     */
    private ViewGroup.LayoutParams createLayoutParams() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f8d69b04d39ba91db0d35caa3d8fb72e", 4611686018427387904L)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f8d69b04d39ba91db0d35caa3d8fb72e");
        }
        // Bottom-end corner, raised by half the screen height
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        // Keeps the default left, top and right margins and replaces only the bottom one. Example:
        // a screen height of 1920 gives a bottom margin of 960, and 1921 gives 960 too because of
        // integer division.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DisplayUtils.getScreenHeight() / 2);
        return layoutParams;
    }

    /**
     * Attaches the popup to the activity, but only after createFloatView has set contactShown.
     */
    public final void onStart(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f21235c374280a10543d9ff1825b6f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f21235c374280a10543d9ff1825b6f0");
        } else if (!this.contactShown) {
            QcsLogger.log(TAG, "onStart showContact second not show");
        } else if (this.popView != null) {
            this.popView.attachToActivity(activity);
        }
    }

    /**
     * Mirrors onStart by detaching the popup from the activity under the same contactShown gate.
     */
    public final void onStop(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8a81af9e898072d77ba16734d4a39950", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8a81af9e898072d77ba16734d4a39950");
        } else if (!this.contactShown) {
            QcsLogger.log(TAG, "onStop showContact second not show");
        } else if (this.popView != null) {
            this.popView.detachFromActivity(activity);
        }
    }

    public final void onDestroy(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dd59f835b0910df5c32812efed04efd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dd59f835b0910df5c32812efed04efd6");
        } else if (!this.contactShown) {
            QcsLogger.log(TAG, "onDestroy showContact second not show");
        } else if (this.popView != null) {
            // Clearing the listener before destroy releases the click handler that captured the
            // activity.
            this.popView.setClickListener((FloatClickListener) null);
            this.popView.destroy();
        }
    }
}
