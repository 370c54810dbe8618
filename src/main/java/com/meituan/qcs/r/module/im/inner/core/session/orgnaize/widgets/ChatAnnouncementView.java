/*
 * A banner shown above the organization chat that displays a driver's service status. Construction
 * inflates im_chat_announcement into a white, padded FrameLayout and keeps the title and info text
 * views. setDriverServiceInfo chooses one of three private style methods by status code. Each
 * style sets a background drawable, one text color shared by title and info, the texts when
 * non-empty, and a left icon on the title through setStatusIcon. Until the first call, the banner
 * shows whatever the layout itself defines.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChatAnnouncementView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The container and both text views are set only in the three-argument constructor. The other
     * constructors chain into it, so the style methods can use these fields.
     */
    private View contentView;
    private TextView infoView;
    private TextView titleView;

    public ChatAnnouncementView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Chains to the three-argument constructor with defStyleAttr 0, so inflation and padding
        // happen there. The patch check in this constructor runs only after that chain returns.
        this(context, attributeSet, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "892647136df8de0acfa0e0e548bc41ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "892647136df8de0acfa0e0e548bc41ac");
        }
    }

    public ChatAnnouncementView(@NonNull Context context) {
        // Chains with null attributes, which in turn reaches the three-argument constructor.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb15909727f3afaf7211701ec0a35052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb15909727f3afaf7211701ec0a35052");
        }
    }

    public ChatAnnouncementView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Object[] objArr = {context, attributeSet, Integer.valueOf(0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0b63c83427f3a91bf4c443ef74510a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0b63c83427f3a91bf4c443ef74510a1");
            return;
        }
        setBackgroundColor(Color.WHITE);
        // Applies 15dp horizontal and 9dp vertical padding, converted to pixels for the device
        // density.
        setPadding(DisplayUtils.dp2px(context, 15.0f), DisplayUtils.dp2px(context, 9.0f), DisplayUtils.dp2px(context, 15.0f), DisplayUtils.dp2px(context, 9.0f));
        // Inflated without a parent, so any layout params on the layout's root are dropped. The
        // view is added below with explicit params: match_parent width, wrap_content height.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.im_chat_announcement, null, false);
        this.titleView = (TextView) this.contentView.findViewById(R.id.tv_chat_an_title);
        this.infoView = (TextView) this.contentView.findViewById(R.id.tv_chat_an_info);
        addView(this.contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The argument must be non-null because its fields are read directly. Codes 1, 2 and 3 pick a
     * style. Any other code hides the banner with GONE. Each show branch sets it back to
     * VISIBLE.
     */
    public final void setDriverServiceInfo(DriverServiceStatus driverServiceStatus) {
        Object[] objArr = {driverServiceStatus};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e07d857742c9db1e7333b1c5d08468e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e07d857742c9db1e7333b1c5d08468e0");
        } else if (driverServiceStatus.driverServiceStatus == DriverServiceStatus.STATE_SERVICING) {
            setVisibility(View.VISIBLE);
            showServicingStatus(driverServiceStatus.driverServiceStatusTitle, driverServiceStatus.driverServiceStatusDescription);
        } else if (driverServiceStatus.driverServiceStatus == DriverServiceStatus.STATE_LISTENING) {
            setVisibility(View.VISIBLE);
            showListeningStatus(driverServiceStatus.driverServiceStatusTitle, driverServiceStatus.driverServiceStatusDescription);
        } else if (driverServiceStatus.driverServiceStatus == DriverServiceStatus.STATE_IDLE) {
            setVisibility(View.VISIBLE);
            showIdleStatus(driverServiceStatus.driverServiceStatusTitle, driverServiceStatus.driverServiceStatusDescription);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showServicingStatus(String title, String description) {
        Object[] objArr = {title, description};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69cac3d493419377bf9c982b03177929", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69cac3d493419377bf9c982b03177929");
            return;
        }
        // Background and colors are always applied, but the texts change only when non-empty.
        // Suppose a listening update arrives with an empty description after a servicing one. The
        // servicing description stays on screen, now in the listening color.
        this.contentView.setBackgroundResource(R.drawable.bg_im_chat_announcement_f5);
        this.titleView.setTextColor(Color.parseColor("#DD3239"));
        this.infoView.setTextColor(Color.parseColor("#DD3239"));
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(description)) {
            this.infoView.setText(description);
        }
        // The icon is applied last and replaces any earlier left drawable on the title. The top,
        // right and bottom drawables are cleared to null.
        setStatusIcon(R.drawable.im_servicing_left, this.titleView);
    }

    private void showListeningStatus(String title, String description) {
        Object[] objArr = {title, description};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0dafb87592bd0b70a57bf8171fd24a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0dafb87592bd0b70a57bf8171fd24a51");
            return;
        }
        // Same steps as the servicing style, with its own background, color and icon.
        this.contentView.setBackgroundResource(R.drawable.bg_im_chat_announcement_f0);
        this.titleView.setTextColor(Color.parseColor("#01A25B"));
        this.infoView.setTextColor(Color.parseColor("#01A25B"));
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(description)) {
            this.infoView.setText(description);
        }
        setStatusIcon(R.drawable.im_listening_left, this.titleView);
    }

    private void showIdleStatus(String title, String description) {
        Object[] objArr = {title, description};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c5afbbaeb5e6a8d18ce62d2d8c9369f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c5afbbaeb5e6a8d18ce62d2d8c9369f2");
            return;
        }
        // Same steps again for the third style. The three style methods share no state besides the
        // views they write to.
        this.contentView.setBackgroundResource(R.drawable.bg_im_chat_announcement_f1);
        this.titleView.setTextColor(Color.parseColor("#2F4EF0"));
        this.infoView.setTextColor(Color.parseColor("#2F4EF0"));
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
        if (!TextUtils.isEmpty(description)) {
            this.infoView.setText(description);
        }
        setStatusIcon(R.drawable.im_idle_left, this.titleView);
    }

    private void setStatusIcon(int drawableRes, TextView textView) {
        Object[] objArr = {Integer.valueOf(drawableRes), textView};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0934699d62075ddcb9188fcdc37ee5d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0934699d62075ddcb9188fcdc37ee5d4");
            return;
        }
        Drawable drawable = getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon would be laid out at zero size. The bounds come from the minimum size:
        // an icon of 24 by 24 px gets bounds (0, 0, 24, 24).
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
