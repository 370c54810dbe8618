/*
 * Reacts to tip changes in the reset area view by closing an open setting view and posting a show
 * or hide panel task to the main handler; clearing tips resets panelState to 0 and refreshes at
 * once.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.ResetAreaView;

public class CarNaviPanelCallback implements ResetAreaView.DataCallback {

	final CarNaviView carNaviView;
	
	
	CarNaviPanelCallback(CarNaviView carNaviView){
		this.carNaviView = carNaviView;
	}
	
   	@Override
    public void onSecondTipShown() {
    	if (carNaviView.settingViewShown) {
            carNaviView.hideSettingView();
        }
        // 显示
        if (null != carNaviView.mainHandler 
                && carNaviView.panelState != 88) {
        	// Posted only when a handler exists and panelState is not already 88, the value
        	// ShowNaviPanelTask stores, so repeated tips do not queue the same transition.
        	carNaviView.mainHandler.post(new ShowNaviPanelTask(this));
        }
    }

    @Override
    public void onSecondTipHidden() {
    	if (carNaviView.settingViewShown) {
            carNaviView.hideSettingView();
        }
        // 隐藏
        if (null != carNaviView.mainHandler 
                && carNaviView.panelState != 60) {
        	carNaviView.mainHandler.post(new HideNaviPanelTask(this));
        }
    }

    @Override
    public void onTipsCleared() {
    	carNaviView.panelState = 0;
    	carNaviView.refreshPanel();
    }
}
