/*
 * Turns each animator frame into a point on the straight line between two coordinates and passes
 * it to CarNaviView.updateAnimatedPoint.
 */
package com.tencent.map.navi.car;

import android.animation.ValueAnimator;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 *
 * 按动画进度在两点之间插值，并更新位置。
 */
public class CameraAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final CarNaviView carNaviView;

	final LatLng startPoint;
	final LatLng endPoint;
	
    CameraAnimationListener(CarNaviView carNaviView,LatLng startPoint, LatLng endPoint) {
		this.carNaviView = carNaviView;
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	@Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // A v of 1 yields startPoint and 0 yields endPoint: start latitude 40, end 20 and v 0.25
        // give (40-20)*0.25+20 = 25; longitude is blended the same way.
        float v = (float) valueAnimator.getAnimatedValue();
        LatLng newLatLng = new LatLng((startPoint.latitude - endPoint.latitude) * v
                + endPoint.latitude, (startPoint.longitude - endPoint.longitude) * v
                + endPoint.longitude);
        carNaviView.updateAnimatedPoint(newLatLng);
    }
}
