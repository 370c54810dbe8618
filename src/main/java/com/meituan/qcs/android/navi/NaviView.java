/*
 * Wraps a navigation view from one of three map SDKs inside a FrameLayout, choosing the SDK by an
 * integer type given to a constructor or read from the layout attributes. Construction loads that
 * SDK's NaviFactory by reflection, registers it with NaviSdk, creates the inner view through it
 * and adds that view as a child that fills this layout. onCreate sends the creation reports,
 * forwards to the inner view and only then builds the NaviSession that getNavigator returns. The
 * other lifecycle calls, settings and getters forward to the inner view until destroyNaviView
 * detaches the session, tears down the inner view and its map, and drops the reference. Nearly
 * every method and constructor first asks PatchProxy whether the call is redirected and, if so,
 * hands it to accessDispatch instead of running its body.
 */
package com.meituan.qcs.android.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.ModelHolder;
import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.MapNavigator;
import com.meituan.qcs.android.navi.base.NaviFactory;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.meituan.qcs.android.navi.base.report.NaviReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.business.MapReport;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.lang.reflect.Constructor;

/**
 * Implements the same base NaviView interface as the inner view it holds, so callers use this
 * wrapper in place of the view from any one SDK.
 */
public final class NaviView extends FrameLayout implements com.meituan.qcs.android.navi.base.NaviView {

    public static final String MAP_REPORT_ID = "b_ditu_opue418q_mv";
    /**
     * These three codes match the cases of the switches in initNaviView and onCreate: 1 loads the
     * factory from the amap package, 2 the one from the tencent package, 3 the one from the baidu
     * package.
     */
    public static final int TYPE_AMAP = 1;
    public static final int TYPE_TENCENT = 2;
    public static final int TYPE_BAIDU = 3;
    /**
     * Static, so one value is shared by all instances; it is passed to every PatchProxy check in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Inner view built by the chosen factory; lifecycle calls, settings and most getters go to it.
     * destroyNaviView sets it to null.
     */
    private com.meituan.qcs.android.navi.base.NaviView naviView;
    /**
     * Built only in setupNavigator, which onCreate calls, so it is null until onCreate has run.
     */
    private NaviSession naviSession;
    /**
     * -1 means no type has been chosen yet; initNaviView then tries the XML attribute.
     */
    private int naviType;
    /**
     * Defaults to NATIVE; it is given to the creation report, mapped to the map SDK's Platform for
     * MapReport, and handed to the session.
     */
    private AbstractMapView.Platform platform;

    /**
     * Forwards with null attributes, so no type can be read and initNaviView runs with naviType
     * still at -1, which reaches the default branch of its switch.
     */
    public NaviView(Context context) {
        this(context, null);
        // The delegated constructor has already run initNaviView, so this check has no early
        // return and any dispatch happens after initialization.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ad53606f2a77d47f920923db4c375e14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ad53606f2a77d47f920923db4c375e14");
        }
    }

    /**
     * Uses the given type with no attributes and no ModelHolder; the platform stays NATIVE.
     */
    public NaviView(Context context, int naviType) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, naviType}, this, changeQuickRedirect, false, "9ee4e795b149bf1de721867076398a60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, naviType}, this, changeQuickRedirect, false, "9ee4e795b149bf1de721867076398a60");
            return;
        }
        // The defaults are written first and the argument replaces the type right after.
        this.naviType = -1;
        this.platform = AbstractMapView.Platform.NATIVE;
        this.naviType = naviType;
        initNaviView(context, null, 0, null);
    }

    public NaviView(Context context, AttributeSet attrs) {
        // the attributes are forwarded, so the navi type can come from the layout file
        this(context, attrs, 0);
        // As in the one-argument constructor, initialization has already finished in the delegated
        // constructor by the time this check runs.
        if (PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "8bd0a402c5b1f59cb456cb01149c573d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "8bd0a402c5b1f59cb456cb01149c573d");
        }
    }

    /**
     * Leaves naviType at -1 so that initNaviView reads it from the attributes; defStyleAttr
     * reaches the superclass, but initNaviView is always given 0.
     */
    public NaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, 0}, this, changeQuickRedirect, false, "43ef8bbd508fddf8e19639fd5005c90f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, 0}, this, changeQuickRedirect, false, "43ef8bbd508fddf8e19639fd5005c90f");
            return;
        }
        this.naviType = -1;
        this.platform = AbstractMapView.Platform.NATIVE;
        initNaviView(context, attrs, 0, null);
    }

    /**
     * Same as the type-only constructor but with a caller-chosen platform, which onCreate reports
     * and gives to the session.
     */
    public NaviView(Context context, int naviType, AbstractMapView.Platform platform) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, naviType, platform}, this, changeQuickRedirect, false, "eaa0993eea9a59ba5b043c4a7c226153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, naviType, platform}, this, changeQuickRedirect, false, "eaa0993eea9a59ba5b043c4a7c226153");
            return;
        }
        this.naviType = -1;
        this.platform = AbstractMapView.Platform.NATIVE;
        // the given navi type selects the navigation SDK
        this.naviType = naviType;
        // A null platform is stored as given; the switch on it in onCreate then throws
        // NullPointerException, since a switch on a null enum does.
        this.platform = platform;
        initNaviView(context, null, 0, null);
    }

    /**
     * Chooses the factory, registers it with NaviSdk and builds the inner view. Only the
     * four-argument constructor passes a ModelHolder; the others pass null.
     */
    private void initNaviView(Context context, AttributeSet attrs, int defStyleAttr, ModelHolder holder) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr, holder}, this, changeQuickRedirect, false, "99625803fc26dd7f6f3ffbfd5db61f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr, holder}, this, changeQuickRedirect, false, "99625803fc26dd7f6f3ffbfd5db61f27");
            return;
        }
        // An explicit type takes precedence: the attribute is read only while the type is still
        // -1, and a layout without the attribute leaves it at -1.
        if (attrs != null && this.naviType == -1) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NaviView);
            this.naviType = array.getInt(R.styleable.NaviView_naviType, -1);
            // The TypedArray is recycled right after the single read, as Android requires for
            // styled attributes.
            array.recycle();
        }
        // Keeps any reflection failure so it can be rethrown after the switch; factory is left
        // null in that case.
        Exception error = null;
        NaviFactory factory;
        // the navi factory of the chosen SDK is loaded by reflection
        switch (this.naviType) {
            // Case 1 is TYPE_AMAP. A missing class, a missing no-argument constructor or a failed
            // cast to NaviFactory all end in the catch below.
            case 1:
                factory = null;
                try {
                    Constructor<?> declaredConstructor = Class.forName("com.meituan.qcs.android.navi.amap.AMapNaviFactory")
                            .getDeclaredConstructor();
                    // setAccessible lets the factory's no-argument constructor be non-public.
                    declaredConstructor.setAccessible(true);
                    factory = (NaviFactory) declaredConstructor.newInstance();
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 2:
                factory = null;
                try {
                    Constructor<?> declaredConstructor = Class.forName("com.meituan.qcs.android.navi.tencent.TencentNaviFactory")
                            .getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    factory = (NaviFactory) declaredConstructor.newInstance();
                } catch (Exception e) {
                    error = e;
                }
                break;
            case 3:
                factory = null;
                try {
                    Constructor<?> declaredConstructor = Class.forName("com.meituan.qcs.android.navi.baidu.BaiduNaviFactory")
                            .getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    factory = (NaviFactory) declaredConstructor.newInstance();
                } catch (Exception e) {
                    error = e;
                }
                break;
            // Any other value fails here, including -1 when neither a constructor nor the layout
            // gave a type; for example, naviType 4 throws with that 4 in the message.
            default:
                throw new RuntimeException("this naviType '" + this.naviType + "' is not exist");
        }
        if (factory == null) {
            if (error != null) {
                // A reflection failure is rethrown wrapped, keeping the original cause, so
                // construction fails rather than leaving a view with no inner view.
                throw new RuntimeException(error);
            }
            throw new RuntimeException("please set NaviView's naviType in xml or constructor");
        }
        // The factory is registered before getNaviDelegate is called on the next line to create
        // the inner view; NaviSdk.initialize then runs once the inner view exists.
        NaviSdk.setNaviDelegate(factory);
        this.naviView = NaviSdk.getNaviDelegate().getNaviView(context, attrs, defStyleAttr, holder);
        NaviSdk.initialize(context);
        // MATCH_PARENT for both width and height, so the inner view fills this layout.
        addView(this.naviView.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The only constructor that passes a ModelHolder through to the factory's getNaviView.
     */
    public NaviView(Context context, int naviType, AbstractMapView.Platform platform, ModelHolder holder) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, naviType, platform, holder}, this, changeQuickRedirect, false, "3813d36892cc2fad3d52a8e6b5082b93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, naviType, platform, holder}, this, changeQuickRedirect, false, "3813d36892cc2fad3d52a8e6b5082b93");
            return;
        }
        this.naviType = -1;
        this.platform = AbstractMapView.Platform.NATIVE;
        this.naviType = naviType;
        this.platform = platform;
        initNaviView(context, null, 0, holder);
    }

    /**
     * Must run before getNavigator is used, because the session is created at its end, after the
     * inner view's own onCreate.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e520e6971f220b9fb2ce1396cb698b52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e520e6971f220b9fb2ce1396cb698b52");
            return;
        }
        // Converts the navi type to the code MapReport takes: 1 becomes 0, 2 becomes 1, 3 becomes
        // 2. The -1 default is never used here, since initNaviView has already thrown for any
        // other type.
        int mapType = -1;
        switch (this.naviType) {
            case 1:
                mapType = 0;
                break;
            case 2:
                mapType = 1;
                break;
            case 3:
                mapType = 2;
                break;
        }
        NaviReporter.reportNaviCreate(getContext(), this.naviType, this.platform);
        // MapReport takes the map SDK's own Platform enum, so each AbstractMapView.Platform value
        // is mapped to the one with the same name, with NATIVE as the default.
        com.sankuai.meituan.mapsdk.maps.model.Platform mReportPlatform = com.sankuai.meituan.mapsdk.maps.model.Platform.NATIVE;
        switch (this.platform) {
            case NATIVE:
                mReportPlatform = com.sankuai.meituan.mapsdk.maps.model.Platform.NATIVE;
                break;
            case FLUTTER:
                mReportPlatform = com.sankuai.meituan.mapsdk.maps.model.Platform.FLUTTER;
                break;
            case MRN:
                mReportPlatform = com.sankuai.meituan.mapsdk.maps.model.Platform.MRN;
                break;
        }
        MapReport.mapCreate(getContext(), true, mapType, mReportPlatform);
        // The inner view gets onCreate only after both reports. setupNavigator comes last, so the
        // navigator is taken from a view that has already been created.
        this.naviView.onCreate(savedInstanceState);
        setupNavigator();
    }

    private void setupNavigator() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "572fb31dedbd3fbaae7ea71a3a62b599", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "572fb31dedbd3fbaae7ea71a3a62b599");
            return;
        }
        // The inner navigator is cast to MapNavigator; if an SDK's navigator is not one, this
        // throws ClassCastException and no session is made.
        this.naviSession = new NaviSession((MapNavigator) this.naviView.getNavigator());
        this.naviSession.attachNaviView(this.naviView);
        this.naviSession.setPlatform(this.platform);
    }

    /**
     * This forwarder and the lifecycle ones below have no null check, so calling any of them after
     * destroyNaviView throws NullPointerException.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "9a4911088b0153224027f0f22c2b0736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "9a4911088b0153224027f0f22c2b0736");
        } else {
            this.naviView.onSaveInstanceState(outState);
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08836bf8f82dce807df1b5e9a21f6096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08836bf8f82dce807df1b5e9a21f6096");
        } else {
            this.naviView.onRestart();
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e5e2e90cb1d0c9c1802614f5b9bc017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e5e2e90cb1d0c9c1802614f5b9bc017");
        } else {
            this.naviView.onStart();
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "794e995fde92e1c9f879c9e492b761ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "794e995fde92e1c9f879c9e492b761ba");
        } else {
            this.naviView.onResume();
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c462d513e8897238d2bdb0fa213f23fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c462d513e8897238d2bdb0fa213f23fd");
        } else {
            this.naviView.onPause();
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06db88a96337522a8e91b63fea02956", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06db88a96337522a8e91b63fea02956");
        } else {
            this.naviView.onStop();
        }
    }

    /**
     * The order matters. The session is detached while the inner view is still referenced, then
     * the inner view is destroyed, then its map is cleaned, and only then is the reference
     * dropped.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void destroyNaviView(boolean resetNavi) {
        QcsMap qcsMap;
        if (PatchProxy.isSupport(new Object[]{resetNavi ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "87389b4e2c420646ec8ee742540531ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{resetNavi ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "87389b4e2c420646ec8ee742540531ff");
            return;
        }
        // The session is null if onCreate never ran, so detaching is skipped then.
        if (this.naviSession != null) {
            this.naviSession.detachNaviView(this.naviView);
        }
        if (this.naviView != null) {
            this.naviView.destroyNaviView(resetNavi);
            // getQcsMap still reaches the inner view here, because naviView is cleared only at the
            // end of this block.
            qcsMap = getQcsMap();
            if (qcsMap != null) {
                // Location display is turned off and the map cleared, so the location and anything
                // drawn on the map go away with the navigation view.
                qcsMap.setMyLocationEnabled(false);
                qcsMap.clear();
            }
            // From here on the getters return null, or -1.0f for the aspect ratio, and the setters
            // do nothing.
            this.naviView = null;
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    @Nullable
    public final View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba25dc895e226872cea02228238cabd3", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba25dc895e226872cea02228238cabd3");
        }
        // Null once destroyed; otherwise whatever View the inner view returns.
        if (this.naviView == null) {
            return null;
        }
        return this.naviView.getView();
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    @Nullable
    public final NaviViewSetting getNaviViewSetting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe614521e401805f9138703c893a4236", 4611686018427387904L)) {
            return (NaviViewSetting) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe614521e401805f9138703c893a4236");
        }
        return this.naviView == null ? null : this.naviView.getNaviViewSetting();
    }

    /**
     * Returns the session, not the inner navigator, so callers go through NaviSession. It is null
     * before onCreate. Unlike the other methods, it has no PatchProxy check.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    @NonNull
    public final Navigator getNavigator() {
        return this.naviSession;
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    @Nullable
    public final QcsMap getQcsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "058ee1eb4dbe277f9f81d55017c4b30a", 4611686018427387904L)) {
            return (QcsMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "058ee1eb4dbe277f9f81d55017c4b30a");
        }
        return this.naviView == null ? null : this.naviView.getQcsMap();
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    @Nullable
    public final NaviSDKType getType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a202ddb6d5f63520ad6ba4825af0568", 4611686018427387904L)) {
            return (NaviSDKType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a202ddb6d5f63520ad6ba4825af0568");
        }
        return this.naviView == null ? null : this.naviView.getType();
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    @NonNull
    public final LockCarController getLockCar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "327532665fe69c2cfbd2b4d99a1c6965", 4611686018427387904L)) {
            return (LockCarController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "327532665fe69c2cfbd2b4d99a1c6965");
        }
        // Returns null after destroyNaviView, as the other getters do.
        if (this.naviView == null) {
            return null;
        }
        return this.naviView.getLockCar();
    }

    /**
     * This setter and the ones below do nothing once the inner view has been destroyed, so they
     * can be called at any time without throwing.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void setViewPadding(int left, int top, int right) {
        if (PatchProxy.isSupport(new Object[]{left, top, right}, this, changeQuickRedirect, false, "a628591b3d48539891880e72a9d14323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{left, top, right}, this, changeQuickRedirect, false, "a628591b3d48539891880e72a9d14323");
        } else if (this.naviView != null) {
            this.naviView.setViewPadding(left, top, right);
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void setNaviEnlargedIntersectionVisible(boolean naviEnlargedIntersectionVisible) {
        if (PatchProxy.isSupport(new Object[]{naviEnlargedIntersectionVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c0635bfafebafff1401ef38063663133", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviEnlargedIntersectionVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c0635bfafebafff1401ef38063663133");
        } else if (this.naviView != null) {
            this.naviView.setNaviEnlargedIntersectionVisible(naviEnlargedIntersectionVisible);
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void setNaviNavigationPanelVisible(boolean naviNavigationPanelVisible) {
        if (PatchProxy.isSupport(new Object[]{naviNavigationPanelVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "eb1d5800e294234016743bb8d6b201b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviNavigationPanelVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "eb1d5800e294234016743bb8d6b201b2");
        } else if (this.naviView != null) {
            this.naviView.setNaviNavigationPanelVisible(naviNavigationPanelVisible);
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void setNaviGuidedLaneVisible(boolean naviGuidedLaneVisible) {
        if (PatchProxy.isSupport(new Object[]{naviGuidedLaneVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "832684862cefe1cc53331049bb5caad6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviGuidedLaneVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "832684862cefe1cc53331049bb5caad6");
        } else if (this.naviView != null) {
            this.naviView.setNaviGuidedLaneVisible(naviGuidedLaneVisible);
        }
    }

    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final void setNaviEnlargedIntersectionProgressVisible(boolean naviEnlargedIntersectionProgressVisible) {
        if (PatchProxy.isSupport(new Object[]{naviEnlargedIntersectionProgressVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "99ecd7d8882445950245cb652b099a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviEnlargedIntersectionProgressVisible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "99ecd7d8882445950245cb652b099a94");
        } else if (this.naviView != null) {
            this.naviView.setNaviEnlargedIntersectionProgressVisible(naviEnlargedIntersectionProgressVisible);
        }
    }

    /**
     * A redirected result comes back as an Object and is cast to Float, then unboxed to the float
     * return type.
     */
    @Override // com.meituan.qcs.android.navi.base.NaviView
    public final float getEnlargedIntersectionAspectRatio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b35c4572f2fa1cd7ade7bd0bc3e9e43", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b35c4572f2fa1cd7ade7bd0bc3e9e43");
        }
        if (this.naviView != null) {
            return this.naviView.getEnlargedIntersectionAspectRatio();
        }
        // -1.0f is the value returned when there is no inner view, for example after
        // destroyNaviView.
        return -1.0f;
    }
}
