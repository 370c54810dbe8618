/*
 * Delegates touch events to CarNaviView.onTouch; returning true consumes the event, so the touched
 * View's own handling is skipped.
 */
package com.tencent.map.navi.car;

import android.view.MotionEvent;
import android.view.View;

public class CarNaviTouchListener implements View.OnTouchListener {

	final CarNaviView carNaviView;

    
	CarNaviTouchListener(CarNaviView carNaviView){		
		this.carNaviView = carNaviView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return carNaviView.onTouch(v,event);
	}

}
