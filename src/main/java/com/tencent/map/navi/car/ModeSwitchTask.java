/*
 * Restores the navigation mode saved in previousNaviMode, resets previousNaviMode to MODE_BOUNCE,
 * applies the mode, then redraws the current route and notifies the listener, each observer and
 * the mode view.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.overlay.NaviModeObserver;

/**
 * 执行两种模式的切换。
 *
 */
public class ModeSwitchTask implements Runnable {

    final CarNaviView carNaviView;
	
	ModeSwitchTask(CarNaviView carNaviView){
		this.carNaviView = carNaviView;
	}
	
    @Override
    public void run() {
        // naviMode is assigned before any callback so updateRouteDisplay, the listener and
        // observers all read the restored mode; updateRouteDisplay gets that same mode for both
        // mode arguments.
        carNaviView.naviMode = carNaviView.previousNaviMode;
        //切换模式后模式变回MODE_BOUNCE
        carNaviView.previousNaviMode = NaviMode.MODE_BOUNCE;
        carNaviView.applyNaviMode();
        //模式切换后需要刷新路线ui显示
        if (null != carNaviView.currentRoute)
            carNaviView.updateRouteDisplay(carNaviView.currentRoute, carNaviView.currentRouteInfo, carNaviView.naviMode, carNaviView.naviMode);
        if (null != carNaviView.naviModeListener) {
            carNaviView.naviModeListener.onNaviModeChanged(carNaviView.naviMode);
        }
        
        for(NaviModeObserver leaderEventListener : carNaviView.naviModeObservers){
            leaderEventListener.onNaviModeChanged(carNaviView.naviMode);
        }
        
        if(null !=carNaviView.naviModeView ){
            carNaviView.naviModeView.refresh();
        }
    }
}
