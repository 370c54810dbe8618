/*
 * Drives one navigation ProCardView from streams exposed by NavigationContext. bind subscribes to
 * seven streams: three drawables, progress, text, extra and flag. Each goes through a small
 * Action1 that casts the emitted value and calls back into a public setter here, which filters the
 * value and writes it to the view. All of these subscriptions share one CompositeSubscription, and
 * unbind clears it and releases the LeftInfoPresenter's subscriptions. Every method first asks
 * PatchProxy whether a patch replaces it, and if so the patch runs and the normal body is skipped.
 */
package com.meituan.qcs.navigation.componentview.procard;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.r.navigation.componentview.leftinfo.LeftInfoPresenter;
import com.meituan.qcs.r.navigation.componentview.view.ProCardView;
import com.meituan.qcs.r.navigation.core.NavigationContext;
import com.meituan.qcs.r.navigation.provider.notice.NoticeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter class for each ProCard in navigation view.
 */
public final class ProCardPresenter {

    /**
     * Static patch slot passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Disposable subscriptions.
     */
    @NonNull
    public CompositeSubscription subscriptions;

    /**
     * Host view.
     */
    @Nullable ProCardView view;

    /**
     * Presenter for left info view.
     */
    @NonNull
    public LeftInfoPresenter leftInfo;

    /**
     * The view must be non-null here because leftInfo is built from its left info view straight
     * away.
     */
    public ProCardPresenter(@NonNull ProCardView view) {
        // If a patch handles construction it returns early, and none of the three fields are
        // assigned here.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "81d7369345a91e6e4ab2d3a407083e46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "81d7369345a91e6e4ab2d3a407083e46");
            return;
        }
        // Created once per presenter. unbind calls clear, which unsubscribes the contents but
        // leaves the composite usable, so the same presenter can be bound again.
        subscriptions = new CompositeSubscription();
        this.view = view;
        leftInfo = new LeftInfoPresenter(view.getLeftInfoView());
    }

    /**
     * Notifies this presenter to bind data.
     *
     * @param context Navigation context.
     * @param noticeInfo Notice information.
     */
    public final void bind(@NonNull NavigationContext context, NoticeInfo noticeInfo) {
        if (PatchProxy.isSupport(new Object[]{context, noticeInfo}, this, changeQuickRedirect, false, "152a6acbeb6e8efe00319d7350983239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, noticeInfo}, this, changeQuickRedirect, false, "152a6acbeb6e8efe00319d7350983239");
            return;
        }
        // The seven streams are subscribed before leftInfo is bound. noticeInfo must be non-null
        // because getNoticeText reads it directly. Calling bind twice without unbind adds a second
        // subscription per stream, so each value would reach its setter twice.
        subscribe(context);
        leftInfo.bind(context, getNoticeText(noticeInfo));
    }

    /**
     * Unbinds data, unsubscribes.
     */
    public final void unbind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "344ac43b4af03fe6a7338d134429b461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "344ac43b4af03fe6a7338d134429b461");
            return;
        }
        // Cancels every stream added by subscribe. leftInfo's subscriptions are never added to
        // this composite, so they are released separately on the next line.
        subscriptions.clear();
        leftInfo.unsubscribe();
    }

    /**
     * Subscribes to data center.
     *
     * @param context Navigation context.
     */
    private void subscribe(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9c6b54a2d617e3ba3e9a27b457657c56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9c6b54a2d617e3ba3e9a27b457657c56");
            return;
        }
        // Streams are subscribed in this order. If a stream emits as soon as it is subscribed, its
        // setter runs before the next stream is subscribed.
        subscribePrimaryDrawable(context);
        subscribeProgress(context);
        subscribeText(context);
        subscribeSecondaryDrawable(context);
        subscribeTertiaryDrawable(context);
        subscribeExtra(context);
        subscribeFlag(context);
    }

    /**
     * Subscribe to primary drawable changes.
     *
     * @param context Navigation context.
     */
    private void subscribePrimaryDrawable(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7fc5482b94ae7319b3d88923bab86702", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7fc5482b94ae7319b3d88923bab86702");
            return;
        }
        // A fresh PrimaryDrawableAction holding this presenter is made for each bind, and it
        // routes every emission to setPrimaryDrawable.
        Subscription subscription = context.observePrimaryDrawable().subscribe(PrimaryDrawableAction.create(this));
        // Every stream's subscription must go into the shared composite. A subscription left out
        // would keep updating the view after unbind.
        this.subscriptions.add(subscription);
    }

    /**
     * Change primary drawable based on drawable's value.
     *
     * @param drawable drawable from data center.
     */
    public final void setPrimaryDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "f6c78516f1af952b2410dcf6eeb96cf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "f6c78516f1af952b2410dcf6eeb96cf7");
            return;
        }
        // A null drawable is dropped, so the view keeps its previous primary icon. A null view
        // also makes the call a no-op.
        if (view != null && drawable != null) {
            view.setPrimaryDrawable(drawable);
        }
    }

    /**
     * Subscribe to progress changes.
     *
     * @param context Navigation context.
     */
    private void subscribeProgress(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9133f2c52a4f6d923045b2af74e971fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9133f2c52a4f6d923045b2af74e971fa");
            return;
        }
        // Emissions arrive through ProgressAction, which casts them to Integer and calls
        // setProgress.
        Subscription subscription = context.observeProgress().subscribe(ProgressAction.create(this));
        this.subscriptions.add(subscription);
    }

    /**
     * Set progress on the view.
     *
     * @param progress progress from data center, negative values are ignored.
     */
    public final void setProgress(Integer progress) {
        if (PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, "16e6a012ddfa1210df85e091fa5be6a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, "16e6a012ddfa1210df85e091fa5be6a1");
            return;
        }
        // Negative progress is ignored. For example, -1 leaves the view as it was, while 0 is
        // applied.
        if (view != null && progress >= 0) {
            view.setProgress(progress);
        }
    }

    /**
     * Subscribe to text changes in main info view.
     *
     * @param context Navigation context.
     */
    private void subscribeText(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0385a75e6e194b8f87dbf9fb1751c144", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0385a75e6e194b8f87dbf9fb1751c144");
            return;
        }
        // Emissions arrive through TextAction, which casts them to String and calls setText.
        Subscription subscription = context.observeText().subscribe(TextAction.create(this));
        this.subscriptions.add(subscription);
    }

    /**
     * Set main info view (text) based on text
     *
     * @param text text from data center, empty text is ignored.
     */
    public final void setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "0ba71254eed66ff5795ce3693f388fe5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "0ba71254eed66ff5795ce3693f388fe5");
            return;
        }

        // TextUtils.isEmpty rejects both null and "", so an empty emission keeps the current text
        // rather than blanking it.
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    /**
     * Subscribe to secondary drawable changes.
     *
     * @param context Navigation context.
     */
    private void subscribeSecondaryDrawable(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dee7b3d94db357a95631e2906199165e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dee7b3d94db357a95631e2906199165e");
            return;
        }
        // Emissions arrive through SecondaryDrawableAction, which calls setSecondaryDrawable.
        Subscription subscription = context.observeSecondaryDrawable().subscribe(SecondaryDrawableAction.create(this));
        this.subscriptions.add(subscription);
    }

    /**
     * Set secondary drawable.
     *
     * @param drawable drawable from data center.
     */
    public final void setSecondaryDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "601279e58408f42ab47c0ef03d6b3eec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "601279e58408f42ab47c0ef03d6b3eec");
            return;
        }
        // Unlike the primary drawable, a null here is passed on to the view unchanged.
        if (view != null) {
            view.setSecondaryDrawable(drawable);
        }
    }

    /**
     * Subscribe to tertiary drawable changes.
     *
     * @param context Navigation context.
     */
    private void subscribeTertiaryDrawable(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "642e3907fc00ddc5a0c91f7dcf242a18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "642e3907fc00ddc5a0c91f7dcf242a18");
            return;
        }
        // Emissions arrive through TertiaryDrawableAction, which calls setTertiaryDrawable.
        Subscription subscription = context.observeTertiaryDrawable().subscribe(TertiaryDrawableAction.create(this));
        this.subscriptions.add(subscription);
    }

    /**
     * Set tertiary drawable.
     *
     * @param drawable drawable from data center.
     */
    public final void setTertiaryDrawable(Drawable drawable) {
        if (PatchProxy.isSupport(new Object[]{drawable}, this, changeQuickRedirect, false, "fe995c16ca05c08b181d8d81af0099e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, changeQuickRedirect, false, "fe995c16ca05c08b181d8d81af0099e4");
            return;
        }
        // As with the secondary drawable, a null is forwarded to the view.
        if (view != null) {
            view.setTertiaryDrawable(drawable);
        }
    }

    /**
     * Subscribe to extra changes.
     *
     * @param context Navigation context.
     */
    private void subscribeExtra(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2b1bf84458092e9850cfb6532ae2275c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2b1bf84458092e9850cfb6532ae2275c");
            return;
        }
        // Unlike the four drawable, progress and text actions, this one is also given the context.
        Subscription subscription = context.observeExtra().subscribe(ExtraAction.create(this, context));
        this.subscriptions.add(subscription);
    }

    /**
     * Sets visibility of view.
     *
     * @param context Navigation context.
     * @param visible New value of visibility.
     */
    public final void setVisible(NavigationContext context, Boolean visible) {
        if (PatchProxy.isSupport(new Object[]{context, visible}, this, changeQuickRedirect, false, "f63e332035c6bbfb272923a2e00cdd90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, visible}, this, changeQuickRedirect, false, "f63e332035c6bbfb272923a2e00cdd90");
            return;
        }
        if (view != null) {
            // A forced visibility overrides the emitted value. For example, visible false with
            // isForceVisible true still shows the card, and only false with false hides it.
            view.setVisible(visible || context.isForceVisible());
        }
    }

    /**
     * Subscribe to extra flag.
     *
     * @param context Navigation context.
     */
    private void subscribeFlag(NavigationContext context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9cd66282b08508726c41ca37fdc15445", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9cd66282b08508726c41ca37fdc15445");
            return;
        }
        // Like the extra action, this one is created with the context as well as the presenter.
        Subscription subscription = context.observeFlag().subscribe(FlagAction.create(this, context));
        this.subscriptions.add(subscription);
    }

    /**
     * Updates visibility based on navi location.
     *
     * @param context Navigation context.
     * @param location Navi location; when null, visibility is left unchanged.
     */
    public final void updateVisibility(NavigationContext context, NaviLocation location) {
        if (PatchProxy.isSupport(new Object[]{context, location}, this, changeQuickRedirect, false, "03fb2a4c6440165426e163df0c5fdc91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, location}, this, changeQuickRedirect, false, "03fb2a4c6440165426e163df0c5fdc91");
            return;
        }
        // A null location leaves visibility unchanged. Otherwise a valid location shows the card,
        // and an invalid one hides it unless isForceVisibleOnLocation returns true.
        if (view != null && location != null) {
            view.setVisible(location.isValid() || context.isForceVisibleOnLocation());
        }
    }

    /**
     * Gets text to show in left info view from notice information.
     *
     * @param noticeInfo Notice information.
     * @return Text to show, may be null.
     */
    @Nullable
    private CharSequence getNoticeText(NoticeInfo noticeInfo) {
        if (PatchProxy.isSupport(new Object[]{noticeInfo}, this, changeQuickRedirect, false, "05d566184fc7746a28dcacbd366bafac", 4611686018427387904L)) {
            // A patch can return its own CharSequence in place of the notice text.
            return (CharSequence) PatchProxy.accessDispatch(new Object[]{noticeInfo}, this, changeQuickRedirect, false, "05d566184fc7746a28dcacbd366bafac");
        }
        // Returns whatever the NoticeInfo holds, which may be null, and the result is passed
        // straight to leftInfo.bind.
        return noticeInfo.getText();
    }
}
