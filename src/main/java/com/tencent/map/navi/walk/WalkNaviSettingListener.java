/*
 * Relays the setting panel's callbacks to the WalkNaviView it holds. A navi-mode change goes to
 * setNaviMode, and quitEullView leaves full-view mode. In bounce mode, continueNavi runs the
 * bounce-back at once. The road-type, close, day/night and reroute callbacks do nothing.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.ui.car.NaviSettingView;

public class WalkNaviSettingListener
  implements NaviSettingView.OnSettingListener
{
  final WalkNaviView walkNaviView;

  WalkNaviSettingListener(WalkNaviView naviView)
  {
    this.walkNaviView = naviView;
  }

  @Override
  public void changeRoadType(int roadType)
  {
  }

  @Override
  public void continueNavi(int value)
  {
    if ((this.walkNaviView.naviMode == NaviMode.MODE_BOUNCE) && (this.walkNaviView.mainHandler != null) && (this.walkNaviView.bounceRunnable != null))
    {
      // Cancelling first leaves a single pending bounce, and reposting with a 0 ms delay runs it
      // right away instead of after the usual delay.
      this.walkNaviView.mainHandler.removeCallbacks(this.walkNaviView.bounceRunnable);
      this.walkNaviView.mainHandler.postDelayed(this.walkNaviView.bounceRunnable, 0L);
    }
  }

  @Override
  public void onClose()
  {
  }

  @Override
  public void onDayNightModeChange(DayNightMode dayNightMode)
  {
  }

  @Override
  public void onNaviModeChange(NaviMode naviMode)
  {
    this.walkNaviView.setNaviMode(naviMode);
  }

  @Override
  public void onRerouteClick()
  {
  }

  @Override
  public void quitEullView()
  {
    this.walkNaviView.exitFullViewMode();
  }
}
