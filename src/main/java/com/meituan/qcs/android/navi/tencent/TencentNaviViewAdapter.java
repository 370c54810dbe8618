/*
 * Adapts the shared NaviViewApi calls onto a CarNaviView taken from a TencentNaviContext, and
 * keeps its own copy of the mode, margin, lock-car, line-width and icon state. Each patched method
 * first asks PatchProxy whether a redirect exists and, if so, returns that result instead of
 * running the body. Map-mode requests become NaviMode values stored in naviMode and read back by
 * getMapMode, and lock-car actions go to the context's LockCarController when one is present. One
 * CustomizedIcons object is created on first use and shared by the car and compass icon setters,
 * each of which changes its fields and sends the whole object to the view. destroy only raises a
 * flag, which several setters check before touching the view, and setTrafficEarthWormLineStyle
 * also needs a positive setLineWidth first.
 */
package com.meituan.qcs.android.navi.tencent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.map.MapLog;
import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.android.navi.base.callback.LockCarListener;
import com.meituan.qcs.android.navi.base.entry.ColorScheme;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.meituan.qcs.android.navi.tencent.util.TencentNaviConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.map.navi.DayNightModeChangeCallback;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.data.CustomizedIcons;

import java.util.HashMap;

/**
 * Keeps per-view state so values sent to CarNaviView can be read back or applied again later, such
 * as the compass icon after every map mode change.
 */
public final class TencentNaviViewAdapter implements NaviViewApi {
    /**
     * Read at the top of each patched method; when PatchProxy reports support, the call is
     * dispatched through it and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Prefixed to every MapLog message written here.
     */
    private static final String TAG = "k";
    private TencentNaviContext navigatorContext;
    /**
     * Last value reported by getMapMode, rewritten from naviMode on each call and left unchanged
     * if naviMode matches none of its four cases.
     */
    private NaviMapMode mapMode = NaviMapMode.OVERVIEW_2D;
    /**
     * The margins start at zero, so a first setVisibleRegionMargin(0, 0, 0, 0) counts as unchanged
     * and nothing is sent to the view.
     */
    private int marginTop = 0;
    private int marginLeft = 0;
    private int marginBottom = 0;
    private int marginRight = 0;
    private CarNaviView carNaviView;
    /**
     * Last NaviMode set through applyNaviMode; getMapMode derives its answer from this field
     * instead of asking the view.
     */
    private NaviMode naviMode = NaviMode.MODE_OVERVIEW;
    /**
     * Read only by autoReturnToOverview; when false, returning to overview does not unlock and
     * re-lock the car.
     */
    private boolean lockCarEnabled = true;
    /**
     * Delay passed to LockCarController.lockCar after an auto return; a value of zero or below
     * falls back to 6000 at that point.
     */
    private long lockCarDelay = 6000;
    /**
     * -1 marks that setLineWidth has not run yet; setTrafficEarthWormLineStyle refuses to run
     * while this is zero or negative.
     */
    private float lineWidth = -1;
    /**
     * Shown as the compass whenever compassNightMode is false; stays null if the view had no
     * resources at construction.
     */
    private Bitmap dayCompassIcon;
    private Bitmap nightCompassIcon;
    /**
     * Fallback compass bitmap when the night icon is null or has been recycled.
     */
    private Bitmap defaultCompassIcon;
    /**
     * Last flag given to updateCompassIcon; setMapMode applies it again so the compass choice
     * survives mode changes.
     */
    private boolean compassNightMode;
    /**
     * Created on first use by setCarIcon, setNightCompassIcon or updateCompassIcon; each changes
     * only its own fields and then sends the whole object, so a car icon set earlier is sent again
     * with every compass change.
     */
    private CustomizedIcons customizedIcons;
    /**
     * Set by destroy and never cleared; several setters check it and then only log.
     */
    boolean destroyed;

    /**
     * Decodes the compass bitmaps from the view's resources, then installs the default compass,
     * day mode and automatic scaling. The second PatchProxy check uses the same hash as resetView,
     * so a redirect there ends construction after the bitmaps are loaded but before the view
     * defaults are applied.
     */
    public TencentNaviViewAdapter(TencentNaviContext context) {
        Object[] objArr = new Object[1];
        objArr[0] = context;
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54fe0fbcf771417484375bd3a3ff08a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54fe0fbcf771417484375bd3a3ff08a0");
            return;
        }
        this.navigatorContext = context;
        // Stored once here; applyNaviMode, setMapType2, setTurnArrowVisible2 and
        // autoReturnToOverview fetch the view again through the context instead of using this
        // field.
        this.carNaviView = this.navigatorContext.getCarNaviView();
        // Without resources both bitmaps stay null, and setNightCompassIcon below then stores a
        // null night icon.
        if (this.carNaviView.getResources() != null) {
            this.dayCompassIcon = BitmapFactory.decodeResource(this.carNaviView.getResources(), R.drawable.traffic_transparent);
            this.defaultCompassIcon = BitmapFactory.decodeResource(this.carNaviView.getResources(), R.drawable.navi_location_compass_nav);
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "16d30fd366fd09da004217302a966787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "16d30fd366fd09da004217302a966787");
            return;
        }
        // Must come after the decoding above, because a null argument makes it fall back to
        // defaultCompassIcon.
        setNightCompassIcon(this.defaultCompassIcon);
        this.carNaviView.setDayNightMode(DayNightMode.DAY_MODE);
        this.carNaviView.setAutoScaleEnabled(true);
    }

    /**
     * Applies the same defaults as the end of the constructor: the default compass icon in both
     * day and night slots, day mode and automatic scaling.
     */
    private void resetView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16d30fd366fd09da004217302a966787", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16d30fd366fd09da004217302a966787");
            return;
        }
        setNightCompassIcon(this.defaultCompassIcon);
        this.carNaviView.setDayNightMode(DayNightMode.DAY_MODE);
        this.carNaviView.setAutoScaleEnabled(true);
    }

    @Override
    public final boolean hideNaviPanels(boolean moreOp) {
        Object[] objArr = {Byte.valueOf((byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9e166b92d70d27af5e5adffa52d42eb3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9e166b92d70d27af5e5adffa52d42eb3")).booleanValue();
        }
        this.carNaviView.setNaviPanelEnabled(false);
        this.carNaviView.setNavigationPanelVisible(false);
        this.carNaviView.setGuidedLaneVisible(false);
        this.carNaviView.setEnlargedIntersectionVisible(false);
        this.carNaviView.setEnlargedIntersectionProgressVisible(false);
        return true;
    }

    @Override
    public final boolean setTrafficLightVisible(int timeseconds) {
        return false;
    }

    @Override
    public final boolean setCompassVisible(int compassPositon) {
        return false;
    }

    @Override
    public final void setNaviLineStyle(int animationStyle) {
    }

    @Override
    public final boolean setMapType2(boolean navigation) {
        Object[] objArr = {Byte.valueOf((byte) 1)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "86f95b943537ac97290116c01b23d9c7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "86f95b943537ac97290116c01b23d9c7")).booleanValue();
        }
        this.navigatorContext.getCarNaviView().getMap().setMapType(1009);
        return false;
    }

    @Override
    public final boolean setLineWidth(float naviLineWidth) {
        Object[] objArr = {Float.valueOf(naviLineWidth)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "908c17bb087b2310a7fbe999aba2c1d7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "908c17bb087b2310a7fbe999aba2c1d7")).booleanValue();
        } else if (destroyed) {
            MapLog.log(TAG + " setNaviLineWidth --> TencentNaviView is destroy");
            return false;
        } else {
            this.carNaviView.setNaviLineWidth((int) naviLineWidth);
            this.lineWidth = naviLineWidth;
            return true;
        }
    }

    @Override
    public final boolean setDayNightMode(com.meituan.qcs.android.navi.base.enums.DayNightMode nightMode) {
        Object[] objArr = {nightMode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0952d031f854f021b225dd18670e9db6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0952d031f854f021b225dd18670e9db6")).booleanValue();
        }
        switch (nightMode) {
            case AUTO:
                this.carNaviView.setDayNightMode(DayNightMode.AUTO_MODE);
                return true;
            case DAY:
                this.carNaviView.setDayNightMode(DayNightMode.DAY_MODE);
                return true;
            case NIGHT:
                this.carNaviView.setDayNightMode(DayNightMode.NIGHT_MODE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean setDayNightModeListener(final DayNightModeListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "babf55c4fdbca5d1d3dcc5b6d877bfaf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "babf55c4fdbca5d1d3dcc5b6d877bfaf")).booleanValue();
        } else if (listener == null) {
            return false;
        } else {
            this.carNaviView.setDayNightModeChangeCallback(new DayNightModeChangeCallback() {
                public static ChangeQuickRedirect quickRedirect;

                @Override // com.tencent.map.navi.DayNightModeChangeCallback
                public final void onDayNightModeChanged(boolean isNight) {
                    Object[] objArr2 = {Byte.valueOf(isNight ? (byte) 1 : 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "61493e49eb0cfd734e6d5e9b7f8a7869", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "61493e49eb0cfd734e6d5e9b7f8a7869");
                        return;
                    }
                    listener.onDayNightModeChanged(isNight);
                }
            });
            return true;
        }
    }

    @Override
    public final boolean isNightMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eaa68317a9d7653a700df622e68ad5e3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eaa68317a9d7653a700df622e68ad5e3")).booleanValue();
        }
        return this.carNaviView.isNightStatus();
    }

    @Override
    public final boolean setLockCarFlag(boolean lockCarFlag) {
        Object[] objArr = {Byte.valueOf(lockCarFlag ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c704886b76e894b4341e5f3bd46072f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c704886b76e894b4341e5f3bd46072f")).booleanValue();
        } else {
            LockCarController lockCarController = getLockCarController();
            if (lockCarController != null) {
                lockCarController.setLockCarFlag(lockCarFlag);
            }
            return true;
        }
    }

    @Override
    public final boolean setLockCarTimeout(long slaveTimeout) {
        Object[] objArr = {Long.valueOf(slaveTimeout)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2ec9bb0aa4e330c86a4420397d57708f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2ec9bb0aa4e330c86a4420397d57708f")).booleanValue();
        }
        LockCarController lockCarController = getLockCarController();
        if (lockCarController != null) {
            lockCarController.setLockCarTimeout(slaveTimeout);
        }
        return true;
    }

    @Override
    public final boolean setMapMode(NaviMapMode mapMode) {
        Object[] objArr = {mapMode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cffde543ee88ad9045344f31fa8bfb85", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cffde543ee88ad9045344f31fa8bfb85")).booleanValue();
        }
        switch (mapMode) {
            case OVERVIEW_2D:
                applyNaviMode(NaviMode.MODE_OVERVIEW);
                break;
            case OVERVIEW_REMAINING_2D:
                // the mode is recorded here and the view itself is switched
                applyNaviMode(NaviMode.MODE_REMAINING_OVERVIEW);
                break;
            case NAVIGATION_2D:
                applyNaviMode(NaviMode.MODE_2DMAP_TOWARDS_NORTH);
                setTurnArrowVisible2(false);
                break;
            case NAVIGATION_3D:
                applyNaviMode(NaviMode.MODE_3DCAR_TOWARDS_UP);
                setTurnArrowVisible2(true);
                break;
            default:
                break;
        }
        // Runs after the view's mode has been switched, and also for modes the switch passed over
        // without applying anything.
        LockCarController lockCarController = getLockCarController();
        if (lockCarController != null) {
            lockCarController.onMapModeChanged();
        }
        // Refreshes the compass with the last stored night flag; after construction that flag is
        // false, so the first mode change shows dayCompassIcon.
        updateCompassIcon(this.compassNightMode);
        return true;
    }

    /**
     * Records the mode only when the context and its view both exist, so naviMode and the view
     * stay in step; if either is missing nothing changes and getMapMode keeps reporting the
     * earlier mode.
     */
    private void applyNaviMode(NaviMode naviMode) {
        Object[] objArr = {naviMode};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb759a10997da118e654b98031ac622a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb759a10997da118e654b98031ac622a");
        } else if (this.navigatorContext != null && this.navigatorContext.getCarNaviView() != null) {
            this.naviMode = naviMode;
            this.navigatorContext.getCarNaviView().setNaviMode(this.naviMode);
        }
    }

    @Override
    public final NaviMapMode getMapMode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e7228a4133a9b04145c8797cc9976eb", 4611686018427387904L)) {
            return (NaviMapMode) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e7228a4133a9b04145c8797cc9976eb");
        }
        // There is no default branch: an unmatched naviMode leaves mapMode at its previous value,
        // which is OVERVIEW_2D at first.
        switch (this.naviMode) {
            case MODE_OVERVIEW:
                this.mapMode = NaviMapMode.OVERVIEW_2D;
                break;
            case MODE_REMAINING_OVERVIEW:
                this.mapMode = NaviMapMode.OVERVIEW_REMAINING_2D;
                break;
            case MODE_2DMAP_TOWARDS_NORTH:
                this.mapMode = NaviMapMode.NAVIGATION_2D;
                break;
            case MODE_3DCAR_TOWARDS_UP:
                this.mapMode = NaviMapMode.NAVIGATION_3D;
                break;
        }
        return this.mapMode;
    }

    @Override
    public final boolean setVisibleRegionMargin(int topMargin, int leftMagin, int bottomMagin, int rightMagin) {
        Object[] objArr = {Integer.valueOf(topMargin), Integer.valueOf(leftMagin), Integer.valueOf(bottomMagin), Integer.valueOf(rightMagin)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "543db2609f1a9d7edd486eafbc5e3b49", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "543db2609f1a9d7edd486eafbc5e3b49")).booleanValue();
        }
        boolean changed = updateMargin(topMargin, leftMagin, bottomMagin, rightMagin);
        if (changed) {
            this.carNaviView.setVisibleRegionMargin(leftMagin, bottomMagin, rightMagin, topMargin);
            // Applying OVERVIEW_2D again also notifies the lock-car controller and refreshes the
            // compass, as every setMapMode call does.
            if (getMapMode() == NaviMapMode.OVERVIEW_2D) {
                setMapMode(NaviMapMode.OVERVIEW_2D);
            }
        }
        return true;
    }

    /**
     * Stores the four margins and returns true only if at least one differs from the stored value;
     * identical input returns false and leaves the fields as they are.
     */
    private boolean updateMargin(int t, int l, int b, int r) {
        Object[] objArr = {Integer.valueOf(t), Integer.valueOf(l), Integer.valueOf(b), Integer.valueOf(r)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3eac0e8ea8670eceb03f2196206124f0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3eac0e8ea8670eceb03f2196206124f0")).booleanValue();
        }
        boolean result = false;
        // Example: stored (0, 0, 0, 0) and a call with (0, 5, 0, 0): left differs, so all four
        // fields are overwritten and true is returned.
        if (!(this.marginTop == t && this.marginLeft == l && this.marginBottom == b && this.marginRight == r)) {
            this.marginTop = t;
            this.marginLeft = l;
            this.marginBottom = b;
            this.marginRight = r;
            result = true;
        }
        return result;
    }

    @Override
    public final boolean setFixingProportion(double portraitScale, double landscapeScale) {
        Object[] objArr = {Double.valueOf(portraitScale), Double.valueOf(landscapeScale)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d8ab948ffc9193adcdad7f1fb42f7161", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d8ab948ffc9193adcdad7f1fb42f7161")).booleanValue();
        }
        this.carNaviView.setNaviFixingProportion2D((float) portraitScale, (float) landscapeScale);
        this.carNaviView.setNaviFixingProportion3D((float) portraitScale, (float) landscapeScale);
        return false;
    }

    @Override
    public final boolean isLockCarActive() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f508b0ae70ca577b5033f224bd89e37", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f508b0ae70ca577b5033f224bd89e37")).booleanValue();
        }
        LockCarController lockCarController = getLockCarController();
        if (lockCarController != null) {
            return lockCarController.isLockCarActive();
        }
        return false;
    }

    @Override
    public final void setTurnArrowVisible(boolean visable) {
    }

    @Override
    public final void setNaviLineVisible(boolean visible) {
    }

    @Override
    public final void addLockCarListener(LockCarListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "861efeb245830c94fb17c1b6d6589d25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "861efeb245830c94fb17c1b6d6589d25");
            return;
        }
        if (listener != null) {
            LockCarController lockCarController = getLockCarController();
            if (lockCarController != null) {
                lockCarController.addListener(listener);
            }
        }
    }

    @Override
    public final void removeLockCarListener(LockCarListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d38f18de6ab27f4f38df4ccb0c25d5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d38f18de6ab27f4f38df4ccb0c25d5b3");
            return;
        }
        if (listener != null) {
            LockCarController lockCarController = getLockCarController();
            if (lockCarController != null) {
                lockCarController.removeListener(listener);
            }
        }
    }

    @Override
    public final void cancelAutoReturn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5cb3c876a86ac23030b577768fd073e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5cb3c876a86ac23030b577768fd073e");
            return;
        }
        LockCarController lockCarController = getLockCarController();
        if (lockCarController != null) {
            lockCarController.lockCar(0L);
        }
    }

    @Override
    public final void autoReturnToOverview() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "afb8c21544203bdd9c57eade2f930c4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "afb8c21544203bdd9c57eade2f930c4b");
        } else if (getMapMode() != NaviMapMode.OVERVIEW_2D && this.navigatorContext != null) {
            this.navigatorContext.getCarNaviView().setNaviMode(NaviMode.MODE_OVERVIEW);
            if (this.lockCarEnabled) {
                LockCarController lockCarController = getLockCarController();
                if (lockCarController != null) {
                    lockCarController.unlockCar();
                    // A delay of 3000 is passed as 3000; a delay of 0 or below is replaced by
                    // 6000.
                    if (this.lockCarDelay > 0) {
                        lockCarController.lockCar(this.lockCarDelay);
                    } else {
                        lockCarController.lockCar(6000L);
                    }
                }
            }
        }
    }

    /**
     * Returns the context's controller only once the context has a Tencent navigator, otherwise
     * null; every caller in this class checks for null before use.
     */
    private LockCarController getLockCarController() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57be40160287db1bc87d624b9df4b9af", 4611686018427387904L)) {
            return (LockCarController) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57be40160287db1bc87d624b9df4b9af");
        }
        LockCarController lockCarController = null;
        if (!(this.navigatorContext == null || this.navigatorContext.getTencentNavigator() == null)) {
            lockCarController = this.navigatorContext.getLockCar();
        }
        return lockCarController;
    }

    @Override
    public final void hideCross() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "02d92c18edb5745d84c0a133752cab2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "02d92c18edb5745d84c0a133752cab2a");
        } else if (destroyed) {
            MapLog.log(TAG + " hideCross --> NaviView is destroy");
        } else if (this.carNaviView == null) {
            MapLog.log(TAG + " hideCross --> carNaviView is null");
        } else {
            this.carNaviView.removeEnlargedIntersection();
        }
    }

    @Override
    public final void setCrossEnable(boolean isEnable) {
        Object[] objArr = {Byte.valueOf(isEnable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "976818e70cb28368473df36fc8dea71b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "976818e70cb28368473df36fc8dea71b");
        } else if (destroyed) {
            MapLog.log(TAG + " isEnable --> NaviView is destroy");
        } else if (this.carNaviView == null) {
            MapLog.log(TAG + " setCrossEnable --> carNaviView is null");
        } else {
            MapLog.log(TAG + " setCrossEnable: " + isEnable);
            this.carNaviView.setEnlargedIntersectionVisible(isEnable);
        }
    }

    @Override
    public final void setFollowedRouteBubbleConfig(ColorScheme colorScheme) {
        Object[] objArr = {colorScheme};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "926ccdb5f7a6c00592c5e6ef474b0ae7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "926ccdb5f7a6c00592c5e6ef474b0ae7");
        } else if (destroyed) {
            MapLog.log(TAG + " setFollowedRouteBubbleConfig --> NaviView is destroy");
        } else if (this.carNaviView == null) {
            MapLog.log(TAG + " setFollowedRouteBubbleConfig --> carNaviView is null");
        } else {
            this.carNaviView.setBackupRouteBubbleConfig(TencentNaviConverter.toBackupRouteBubbleConfig(colorScheme));
        }
    }

    /**
     * Has no null check on the view, but its only caller here has already checked that carNaviView
     * is not null.
     */
    private void setNaviLineArrowSpacing(int arrowSpacing) {
        Object[] objArr = {Integer.valueOf(arrowSpacing)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "958a7bb3a93c0407465a78e8cbf9f931", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "958a7bb3a93c0407465a78e8cbf9f931");
        } else if (destroyed) {
            MapLog.log(TAG + " setEndPointMarkerIcon --> AMapNaviView is destroy");
        } else {
            MapLog.log(TAG + " setNaviLineArrowSpacing --> arrowSpacing is " + arrowSpacing);
            this.carNaviView.setNaviLineArrowSpacing(arrowSpacing);
        }
    }

    @Override
    public final void setCustomMapStyle(boolean enable, String stylePath, String styleId) {
        Object[] objArr = {Byte.valueOf(enable ? (byte) 1 : 0), stylePath, styleId};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67680fe35c801af845f1bda8189893da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67680fe35c801af845f1bda8189893da");
        } else if (this.navigatorContext != null && this.navigatorContext.getQcsMap() != null) {
            this.navigatorContext.getQcsMap().setCustomMapStylePath(stylePath);
        }
    }

    @Override
    public final void setTurnArrowVisible2(boolean visable) {
        Object[] objArr = {Byte.valueOf(visable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d18c0ba789a4b83a1cf243dcf36caa8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d18c0ba789a4b83a1cf243dcf36caa8");
        } else {
            this.navigatorContext.getCarNaviView().setTurnArrowVisible(visable);
        }
    }

    @Override
    public final void setCarIcon(Bitmap carIcon) {
        Object[] objArr = {carIcon};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9a6df905bae6897794e4009ef4f094de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9a6df905bae6897794e4009ef4f094de");
        } else if (carIcon != null) {
            if (this.customizedIcons == null) {
                this.customizedIcons = new CustomizedIcons();
            }
            this.customizedIcons.carIcon = carIcon;
            this.customizedIcons.carIconForWeakGps = carIcon;
            this.carNaviView.setCustomizedIcons(this.customizedIcons);
        }
    }

    @Override
    public final void setNightCompassIcon(Bitmap compassIcon) {
        Object[] objArr = {compassIcon};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70f260656e86523347c105bdbbc5ebb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70f260656e86523347c105bdbbc5ebb7");
            return;
        }
        if (compassIcon == null) {
            this.nightCompassIcon = this.defaultCompassIcon;
        } else {
            this.nightCompassIcon = compassIcon;
        }
        if (this.customizedIcons == null) {
            this.customizedIcons = new CustomizedIcons();
        }
        this.customizedIcons.compassIconForDay = this.nightCompassIcon;
        this.customizedIcons.compassIconForNight = this.nightCompassIcon;
        this.carNaviView.setCustomizedIcons(this.customizedIcons);
    }

    @Override
    public final void updateCompassIcon(boolean nightMode) {
        Object[] objArr = {Byte.valueOf(nightMode ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aab5e1cdf5dbba51caf7a6f22175c77f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aab5e1cdf5dbba51caf7a6f22175c77f");
            return;
        }
        this.compassNightMode = nightMode;
        // A recycled bitmap cannot be drawn, so a recycled night icon is replaced by the default;
        // the day branch has no such check.
        Bitmap compassIcon = !this.compassNightMode ? this.dayCompassIcon : (this.nightCompassIcon == null || this.nightCompassIcon.isRecycled()) ? this.defaultCompassIcon : this.nightCompassIcon;
        if (this.customizedIcons == null) {
            this.customizedIcons = new CustomizedIcons();
        }
        this.customizedIcons.compassIconForDay = compassIcon;
        this.customizedIcons.compassIconForNight = compassIcon;
        this.carNaviView.setCustomizedIcons(this.customizedIcons);
    }

    @Override
    public final void setTrafficEarthWormLineStyle(MarkerStyle options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "643436d126d920c674076ee7824c2044", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "643436d126d920c674076ee7824c2044");
        } else if (destroyed) {
            MapLog.log(TAG + " setTrafficEarthWormLineStyle --> TencentNaviView is destroy");
        } else if (this.carNaviView == null) {
            MapLog.log(TAG + " setTrafficEarthWormLineStyle --> carNaviView is null");
        } else if (this.lineWidth <= 0.0f) {
            MapLog.log(TAG + " setTrafficEarthWormLineStyle --> must call setLineWidth first");
        } else if (options == null) {
            MapLog.log(TAG + " setTrafficEarthWormLineStyle --> options is nul");
        } else {
            setNaviLineArrowSpacing((int) options.iconSize);
            this.carNaviView.setNaviLineColor(buildLineColorMap(options));
        }
    }

    @Override
    public final void setFollowedTrafficEarthWormLineStyle(@NonNull MarkerStyle options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2182b35260daf6fefe05d5cc8f336aab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2182b35260daf6fefe05d5cc8f336aab");
        } else if (destroyed) {
            MapLog.log(TAG + " setFollowedTrafficEarthWormLineStyle --> TencentNaviView is destroy");
        } else if (this.carNaviView == null) {
            MapLog.log(TAG + " setFollowedTrafficEarthWormLineStyle --> carNaviView is null");
        } else if (options == null) {
            MapLog.log(TAG + " setFollowedTrafficEarthWormLineStyle --> options is nul");
        } else {
            this.carNaviView.setNaviFollowLineColor(buildLineColorMap(options));
        }
    }

    @Override
    public final boolean setLockCarEnabled(boolean lockCarEnabled) {
        this.lockCarEnabled = lockCarEnabled;
        return true;
    }

    @Override
    public final boolean setLockCarDelay(long lockCarDelay) {
        Object[] objArr = {Long.valueOf(lockCarDelay)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a5479d2abb4c26104ba6ad3909960a7b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a5479d2abb4c26104ba6ad3909960a7b")).booleanValue();
        }
        this.lockCarDelay = lockCarDelay;
        return true;
    }

    @Override
    public final void setAutoChangeZoom(boolean isAutoChangeZoom) {
        Object[] objArr = {Byte.valueOf(isAutoChangeZoom ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "539c05c7049dceb9dacfad215fa60d23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "539c05c7049dceb9dacfad215fa60d23");
        } else if (destroyed) {
            MapLog.log(TAG + " setAutoChangeZoom --> TencentNaviView is destroy");
        } else if (this.carNaviView != null) {
            this.carNaviView.setAutoScaleEnabled(isAutoChangeZoom);
        }
    }

    @Override
    public final void setStartPointMarkerIcon(Bitmap startBitmap) {
        Object[] objArr = {startBitmap};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "093ba46af7e3237539fd18d0ee5c3c87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "093ba46af7e3237539fd18d0ee5c3c87");
        } else if (destroyed) {
            MapLog.log(TAG + " setStartPointMarkerIcon --> AMapNaviView is destroy");
        } else {
            if (startBitmap == null) {
                MapLog.log(TAG + " setStartPointMarkerIcon --> startBitmap is null");
            }
            if (this.carNaviView == null) {
                MapLog.log(TAG + " setStartPointMarkerIcon --> carNaviView is null");
                return;
            }
            this.carNaviView.configStartPointMarkerpresentation(startBitmap, null);
        }
    }

    @Override
    public final void setEndPointMarkerIcon(Bitmap endBitmap) {
        Object[] objArr = {endBitmap};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d882b519125f849c88919ea9a2f73e55", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d882b519125f849c88919ea9a2f73e55");
        } else if (destroyed) {
            MapLog.log(TAG + " setEndPointMarkerIcon --> AMapNaviView is destroy");
        } else {
            if (endBitmap == null) {
                MapLog.log(TAG + " setEndPointMarkerIcon --> endBitmap is null");
            }
            if (this.carNaviView == null) {
                MapLog.log(TAG + " setEndPointMarkerIcon --> carNaviView is null");
                return;
            }
            this.carNaviView.configEndPointMarkerpresentation(endBitmap, null);
        }
    }

    @Override
    public final void destroy() {
        destroyed = true;
    }

    /**
     * Builds a new map on each call, keying each present border's stroke colour to a fixed key
     * from -1 to 4 and leaving absent borders out. With only shadowBorder and primaryBorder set,
     * the result is {-1: shadow colour, 3: primary colour}.
     */
    private HashMap<Integer, Integer> buildLineColorMap(MarkerStyle options) {
        Object[] objArr = {options};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0bed35fd42e83d160e3a276b49551c24", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0bed35fd42e83d160e3a276b49551c24");
        }
        HashMap<Integer, Integer> colors = new HashMap<>();
        if (options.shadowBorder != null) {
            colors.put(-1, Integer.valueOf(options.shadowBorder.strokeColor));
        }
        if (options.secondaryBorder != null) {
            colors.put(0, Integer.valueOf(options.secondaryBorder.strokeColor));
        }
        if (options.tertiaryBorder != null) {
            colors.put(1, Integer.valueOf(options.tertiaryBorder.strokeColor));
        }
        if (options.highlightBorder != null) {
            colors.put(2, Integer.valueOf(options.highlightBorder.strokeColor));
        }
        if (options.primaryBorder != null) {
            colors.put(3, Integer.valueOf(options.primaryBorder.strokeColor));
        }
        if (options.hoverBorder != null) {
            colors.put(4, Integer.valueOf(options.hoverBorder.strokeColor));
        }
        return colors;
    }
}
