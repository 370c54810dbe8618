/*
 * Bridges one download to the controller for the url it was created with. Most handlers first
 * check that the controller still holds that url, so events from an older download are ignored.
 * The DownloadInfo handler c points the player at the downloaded file's destPath and calls j() on
 * it.
 */
package com.meituan.qcs.video_player.inner;

import android.support.annotation.NonNull;

import com.meituan.android.downloadmanager.model.DownloadInfo;
import com.meituan.android.mtplayer.video.VideoPlayerParam;

// 下载视频并播放
public final class DownloadPlayCallback implements com.meituan.android.downloadmanager.callback.b {

  public DownloadPlayCallback(VideoPlayerController controller, @NonNull String url) {
    this.controller = controller;
    this.url = url;
  }

  private final VideoPlayerController controller;
  private final String url;

  @Override
  public void a(@NonNull DownloadInfo downloadInfo) {
    // Unlike the other handlers, this one sets state 1 without checking the url.
    controller.a(1);
  }

  @Override
  public void b(@NonNull DownloadInfo downloadInfo) {
    // do nothing
  }

  @Override
  public void a(Exception e) {
    if (url.equals(controller.url)) {
      controller.a(-1);
    }
  }

  @Override
  public void b(Exception e) {
    if (url.equals(controller.url)) {
      controller.a(-1);
    }
  }

  @Override
  public void c(@NonNull DownloadInfo downloadInfo) {
    if (!url.equals(controller.url)) {
      return;
    }
    com.meituan.qcs.logger.QcsLogger.debug("VideoPlayerController", "start play :" + url);
    // After this, the controller's url no longer equals this callback's url, so any later event
    // from the same download fails the checks above.
    controller.url = downloadInfo.destPath;
    VideoPlayerParam param = new VideoPlayerParam(downloadInfo.destPath);
    controller.videoPlayer.setDataSource(param);
    controller.videoPlayer.j();
  }
}
