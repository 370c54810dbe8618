/*
 * Runs on the main handler to drop the reset area view from CarNaviView and push panel state 60
 * through updatePanelState; if any step throws, it falls back to refreshPanel and logs the error.
 */
package com.tencent.map.navi.car;

import com.tencent.navi.surport.logutil.TLog;

/**
 *
 * 隐藏导航面板.
 */
public class HideNaviPanelTask implements Runnable {

	final CarNaviPanelCallback callback;
    
    HideNaviPanelTask(CarNaviPanelCallback callback){
    	this.callback = callback;
    }
    
    @Override
    public void run() {
    	try {
    		callback.carNaviView.removeView(callback.carNaviView.resetAreaView);
    		callback.carNaviView.panelState = 60;			
    		callback.carNaviView.updatePanelState(callback.carNaviView.panelState);
		} catch (Exception e) {
	        callback.carNaviView.refreshPanel();
	        TLog.e("[CarNavigation]", 1, "hide nest panel err : " + e.getMessage());
		}
    }
}
