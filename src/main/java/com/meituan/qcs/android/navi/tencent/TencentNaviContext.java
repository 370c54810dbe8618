/*
 * Bundles the four objects that the Tencent navigation view's parts share: the SDK car view, its
 * car navigation manager, an optional map and the lock-car controller. It is immutable, so every
 * holder sees the same instances for the life of the view.
 */
package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.TencentCarNaviManager;

/** What the Tencent navigation view's parts share: the SDK's view and navigator, the map and the car lock. */
public final class TencentNaviContext {
    private final CarNaviView carNaviView;
    private final TencentCarNaviManager tencentNavigator;
    /**
     * TencentNaviView builds this context with null here, so getQcsMap can return null.
     */
    private final QcsMap qcsMap;
    private final LockCarController lockCar;

    public TencentNaviContext(CarNaviView carNaviView, TencentCarNaviManager tencentNavigator, QcsMap qcsMap, LockCarController lockCar) {
        this.carNaviView = carNaviView;
        this.tencentNavigator = tencentNavigator;
        this.qcsMap = qcsMap;
        this.lockCar = lockCar;
    }

    public CarNaviView getCarNaviView() {
        return carNaviView;
    }

    public TencentCarNaviManager getTencentNavigator() {
        return tencentNavigator;
    }

    public QcsMap getQcsMap() {
        return qcsMap;
    }

    public LockCarController getLockCar() {
        return lockCar;
    }
}
