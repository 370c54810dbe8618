/*
 * Routes setting panel actions into CarNaviView: day/night and navigation mode choices call its
 * setters, road type and reroute go to listeners on the view when set, and continueNavi can cut
 * short a pending mode switch.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.NaviSettingView;

public class CarNaviSettingListener implements NaviSettingView.OnSettingListener{

	final CarNaviView carNaviView;

    CarNaviSettingListener(CarNaviView carNaviView){		
	    this.carNaviView = carNaviView;		
	}
			
	@Override
	public void onClose() {		
	}

	@Override
	public void onDayNightModeChange(DayNightMode mode) {
		carNaviView.setDayNightMode(mode);
	}

	@Override
	public void onNaviModeChange(NaviMode mode) {
		carNaviView.setNaviMode(mode);	
	}

	@Override
	public void changeRoadType(int i) {
		if(carNaviView.roadTypeListener != null){
			carNaviView.roadTypeListener.onUpdateRoadType(i);
		}			
	}

	@Override
	public void continueNavi(int next) {
		// Only in MODE_BOUNCE: a pending modeSwitchTask is removed and reposted with zero delay,
		// so ModeSwitchTask restores the previous mode on the next main looper pass instead of
		// after its original wait; tips state is then redispatched.
		if(carNaviView.naviMode == NaviMode.MODE_BOUNCE){
			if (null != carNaviView.mainHandler && null != carNaviView.modeSwitchTask) {
	            carNaviView.mainHandler.removeCallbacks(carNaviView.modeSwitchTask);
	            carNaviView.mainHandler.postDelayed(carNaviView.modeSwitchTask, 0);
	            
	            if(null != carNaviView.resetAreaView){
	            	carNaviView.resetAreaView.dispatchTipsState();
	            }	        
		    }
		}			
	}

	@Override
	public void onRerouteClick() {
		if (carNaviView.rerouteListener != null) {
			carNaviView.rerouteListener.onRerouteClick();
		}
	}		

	@Override
	public void quitEullView() {
		carNaviView.exitFullViewMode();	
	}	
	
	
}
