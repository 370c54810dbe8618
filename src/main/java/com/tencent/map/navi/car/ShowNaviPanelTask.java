/*
 * Counterpart of HideNaviPanelTask, posted by CarNaviPanelCallback: removes the reset area view,
 * stores panel state 88 and pushes it through updatePanelState; any exception triggers
 * refreshPanel and an error log.
 */
package com.tencent.map.navi.car;

import com.tencent.navi.surport.logutil.TLog;

/**
 *
 * 显示导航面板.
 */
public class ShowNaviPanelTask implements Runnable {

	final CarNaviPanelCallback callback;
    
    ShowNaviPanelTask(CarNaviPanelCallback callback){
    	this.callback = callback;
    }
    
    @Override
    public void run() {
        try {
        	callback.carNaviView.removeView(callback.carNaviView.resetAreaView);
            callback.carNaviView.panelState = 88;
            callback.carNaviView.updatePanelState(callback.carNaviView.panelState);
        } catch (Exception e) {
        	callback.carNaviView.refreshPanel();
            TLog.e("[CarNavigation]", 1, "show panel err : " + e.getMessage());
        }
    }
}
