/*
 * Detects drags on the map through a move counter kept in WalkNaviView: a down resets it and each
 * move raises it. Once more than two moves follow a down, every later event, including the up,
 * does two things. It restarts the bounce-back timer in bounce mode or otherwise drops the view
 * out of its current mode, and it notifies the map-touch callback.
 */
package com.tencent.map.navi.walk;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.car.NaviMode;

public class WalkNaviTouchListener implements View.OnTouchListener
{
  final WalkNaviView walkNaviView;

  WalkNaviTouchListener(WalkNaviView naviView)
  {
    this.walkNaviView = naviView;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // 0 = down, 2 = move, 1 = up
    if (event.getAction() == MotionEvent.ACTION_DOWN)
      this.walkNaviView.touchMoveCount = 0;
    else if (event.getAction() == MotionEvent.ACTION_MOVE)
      this.walkNaviView.touchMoveCount++;
    else if (event.getAction() == MotionEvent.ACTION_UP)
      view.performClick();
    // the map is being dragged: restart the bounce-back timer or leave the follow mode
    if (this.walkNaviView.touchMoveCount > 2)
    {
      if ((this.walkNaviView.naviMode == NaviMode.MODE_BOUNCE) && (this.walkNaviView.mainHandler != null) && (this.walkNaviView.bounceRunnable != null))
      {
        this.walkNaviView.mainHandler.removeCallbacks(this.walkNaviView.bounceRunnable);
        // With auto-bounce off the runnable is only cancelled, so no bounce-back is scheduled
        // after the drag.
        if (this.walkNaviView.autoBounceEnabled)
          this.walkNaviView.mainHandler.postDelayed(this.walkNaviView.bounceRunnable, this.walkNaviView.bounceDelayMillis);
      }
      else
      {
        this.walkNaviView.setNoneMode(this.walkNaviView.naviMode);
      }
      if (this.walkNaviView.mapTouchCallback != null)
        this.walkNaviView.mapTouchCallback.onMapTouched();
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
