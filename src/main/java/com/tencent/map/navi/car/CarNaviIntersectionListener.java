/*
 * Forwards the enlarged intersection view's hide event to
 * CarNaviView.onEnlargedIntersectionHidden, so the navigation view can react when that view is
 * dismissed.
 */
package com.tencent.map.navi.car;

import com.tencent.map.navi.ui.car.EnlargedIntersectionView;

public class CarNaviIntersectionListener implements EnlargedIntersectionView.OnHideListener {

    final CarNaviView carNaviView;
	
    CarNaviIntersectionListener(CarNaviView carNaviView){
    	this.carNaviView = carNaviView;
    }
    
	@Override
	public void onHide() {
	    carNaviView.onEnlargedIntersectionHidden();		
	}

}
