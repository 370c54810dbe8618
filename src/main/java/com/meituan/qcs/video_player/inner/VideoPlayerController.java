/*
 * Ties a VideoPlayerView container to its player, controller bar, buffering, error and poster
 * views, and drives them from integer play states. Each state passes through a(int), which stores
 * playState, rebuilds the overlays, forwards the raw state to the controller view and reports a
 * mapped code to playStateListener. setDataSource must supply a url before play. Pressing play
 * then either downloads an http url through VideoFileManager, with DownloadPlayCallback swapping
 * in the local file, or calls j() directly. Fullscreen moves the container between its original
 * parent and the decor view or a given container. Buffering runs an animation with a 60-second
 * timeout that forces state -1.
 */
package com.meituan.qcs.video_player.inner;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.mtplayer.video.callback.e;
import com.meituan.android.mtplayer.video.callback.f;
import com.meituan.android.mtplayer.video.proxy.file.g;
import com.meituan.qcs.ui.video_player.R;
import com.meituan.qcs.ui.video_player.VideoPlayerView;
import com.meituan.qcs.ui.video_player.VideoPlayerView.ClearScreenListener;
import com.meituan.qcs.ui.video_player.VideoPlayerView.FullScreenChangeListener;
import com.meituan.qcs.ui.video_player.VideoPlayerView.PlayStateChangeListener;
import com.meituan.qcs.ui.video_player.VideoPlayerView.VideoChangeListener;
import com.squareup.picasso.Picasso;

public final class VideoPlayerController extends com.meituan.android.mtplayer.video.callback.d implements e, f {
  public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "VideoPlayerController";
  /**
   * showBuffering posts hideLoadingRunnable with this delay, and every hideBuffering call removes
   * it. The error state is therefore forced only when no state change or b() callback arrives
   * within 60 s.
   */
  private static final int BUFFERING_TIMEOUT_MS = 60000;

  @NonNull
  VideoPlayerView playerContainer;
  @NonNull
  public MTVideoPlayerView videoPlayer;
  /**
   * Null until setDataSource gets a non-empty value. DownloadPlayCallback compares against it to
   * drop stale downloads and replaces it with the local path once the file is ready.
   */
  @Nullable
  String url;
  @NonNull
  public VideoControllerView controllerView;
  // 缓冲中控件
  private View bufferingView;
  // 缓冲中旋转动画
  private View bufferingImageView;
  // 加载失败控件
  private View errorView;
  // 默认展示的图片
  public ImageView defaultImageView;
  // 视频播放监听
  public VideoChangeListener playerListener;
  // 视频全屏回调
  public FullScreenChangeListener fullScreenCallback;
  // 清屏监听回调
  public ClearScreenListener controlListener;
  // 视频播放状态回调
  public PlayStateChangeListener playStateListener;
  // 是否需要缓存视频
  public boolean cacheEnabled = true;
  private Animation loadingAnimation;
  private Runnable hideLoadingRunnable;
  /**
   * The last state passed to a(int). States 3 to 6 are the ones in which onBackPressed toggles the
   * controller.
   */
  public int playState;
  // 进入全屏前播放器所在的父容器
  @Nullable
  ViewGroup originalParent;
  // 指定的全屏容器，为空时使用DecorView
  public ViewGroup fullScreenContainer;
  public Context context;

  /**
   * Every child view is looked up by id in the container, so the layout must provide each id.
   * Clicking the error view retries, and the controller bar's actions are routed through the
   * listener below.
   */
  public VideoPlayerController(Context context, @NonNull VideoPlayerView container) {
    this.context = context;
    this.playerContainer = container;
    this.videoPlayer = playerContainer.findViewById(R.id.video_overlay);
    this.controllerView = playerContainer.findViewById(R.id.video_controller);
    this.bufferingView = playerContainer.findViewById(R.id.video_buffering);
    this.bufferingImageView = playerContainer.findViewById(R.id.video_buffering_img);
    this.errorView = playerContainer.findViewById(R.id.video_error);
    errorView.setOnClickListener(this::retryPlay);
    this.defaultImageView = playerContainer.findViewById(R.id.video_default_img);
    this.loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.video_loading);
    // 供延迟一定时间调用，使loading停止
    this.hideLoadingRunnable = this::onLoadingTimeout;
    configurePlayer(this.videoPlayer);
    this.controllerView.setPlayerController(this.videoPlayer);
    this.controllerView.setControllerListener(
        new VideoControllerView.ControllerListener() {
          @Override
          public void onPlay() {
            // With no source there is nothing to play, so the state goes straight to -1 and the
            // error view shows.
            if (url == null) {
              // need to prepare first
              a(-1);
            } else if (cacheEnabled && url.startsWith("http")) {
              downloadVideo(url);
            } else {
              com.meituan.qcs.logger.QcsLogger.debug(TAG, "start play :" + url);
              videoPlayer.j();
            }
          }

          @Override
          public void onSkip(boolean left) {
            // do nothing
          }

          @Override
          public void onVisibilityChange(boolean show) {
            // A supplied fullScreenCallback takes over completely; the controller moves views
            // itself only when none is set.
            if (fullScreenCallback != null) {
              fullScreenCallback.toggleFullScreen(show);
            } else if (show) {
              switchToFullScreen();
            } else {
              switchToWindowed();
            }
          }

          @Override
          public void onShow() {
            if (controlListener != null) {
              controlListener.onEnterClearScreen();
            }
          }

          @Override
          public void onHide() {
            if (controlListener != null) {
              controlListener.onExitClearScreen();
            }
          }
        });
  }

  // 重试播放动作
  private void retryPlay(View v) {
    // setDataSource returns early for a null or empty url, so a retry with no source only runs n()
    // and reapplies the player configuration.
    if (videoPlayer != null) {
      videoPlayer.n();
      configurePlayer(videoPlayer);
      setDataSource(this.url);
    }
  }

  // buffer 超时停止loading展示
  private void onLoadingTimeout() {
    hideBuffering();
    // error state
    a(-1);
  }

  /**
   * Used only by attachCache, which builds a fresh proxy from the application context on each
   * call.
   */
  private com.meituan.android.mtplayer.video.proxy.d buildProxy() {
    com.meituan.android.mtplayer.video.proxy.d.a_2 builder =
        new com.meituan.android.mtplayer.video.proxy.d.a_2(context.getApplicationContext());
    builder.b = builder.c;
    builder.d_3 = new g(3);
    return builder.a();
  }

  /**
   * Registers this controller as both callbacks. It is run again on retry after n(), so the
   * settings and callbacks are reapplied to the same view.
   */
  private void configurePlayer(MTVideoPlayerView view) {
    view.setDisplayView(MTVideoPlayerView.DisplayType.TYPE_SURFACE);
    view.setDisplayMode(5);
    view.setWindowStateCallback(this);
    view.setPlayStateCallback(this);
    view.setLooping(false);
  }

  public void setFullScreenContainer(ViewGroup viewGroup) {
    this.fullScreenContainer = viewGroup;
  }

  public boolean onBackPressed() {
    // Toggles the controller in states 3 to 6 and returns true; returns false in other states.
    if (playState == 3 || playState == 4 || playState == 5 || playState == 6) {
      if (!controllerView.isShowing()) {
        controllerView.show(true);
      } else {
        controllerView.hide(false);
      }
      return true;
    }
    return false;
  }

  /**
   * Clears any earlier timeout first so that only one hideLoadingRunnable is pending; otherwise an
   * older timer could force the error state early.
   */
  private void showBuffering() {
    hideBuffering();
    if (bufferingImageView != null) {
      bufferingImageView.startAnimation(loadingAnimation);
      bufferingImageView.postDelayed(hideLoadingRunnable, BUFFERING_TIMEOUT_MS);
    }
  }

  /**
   * Repeated calls do nothing extra: the animation is cancelled only if it started, and removing
   * an absent callback has no effect.
   */
  private void hideBuffering() {
    if (loadingAnimation.hasStarted()) {
      loadingAnimation.cancel();
    }
    if (bufferingImageView != null) {
      bufferingImageView.removeCallbacks(hideLoadingRunnable);
    }
  }

  @Override
  public void a(int state) {
    playState = state;
    updateViewsForState();
    controllerView.setState(state);
    if (playStateListener != null) {
      playStateListener.onPlayStateChanged(mapStateToCode(state));
    }
  }

  /**
   * Every call starts from a blank overlay through hideOverlay and then shows only what the state
   * needs. The reset flag is true only for states 3 and 5.
   */
  private void updateViewsForState() {
    int state = playState;
    // 非播放状态下overlay显示
    hideOverlay(state == 3 || state == 5);
    switch (state) {
      case -1:
        // State -1 also cancels any pending VideoFileManager load, so a failed or timed-out play
        // stops downloading.
        VideoFileManager.getInstance().cancelLoad(context);
        defaultImageView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        break;
      case 1:
      case 2:
        // 缓冲态
        defaultImageView.setVisibility(View.VISIBLE);
        bufferingView.setVisibility(View.VISIBLE);
        // Also arms the 60 s timeout. The next state change clears it through hideOverlay.
        showBuffering();
        break;
      case 3:
      case 5:// 播放态不做任何处理
        break;
      case 4:
      case 6:
        controllerView.show(false);
        break;
      case 0:
      // State 0 and any unrecognised state show the poster and the controller.
      default:
        defaultImageView.setVisibility(View.VISIBLE);
        controllerView.show(false);
    }
  }

  // 隐藏所有的覆盖层
  private void hideOverlay(boolean reset) {
    defaultImageView.setVisibility(View.GONE);
    bufferingView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    controllerView.hide(reset);
    hideBuffering();
  }

  @Override
  public void a(int currentPosition, int totalDuration, int totalBufferSize) {
    controllerView.setPositions(
        currentPosition, (totalDuration * totalBufferSize) / 100);
  }

  @Override
  public void a() {
    updateViewsForState();
  }

  @Override
  public void b() {
    hideBuffering();
  }

  /**
   * Does nothing if no Activity is reachable or it is finishing. Saving the current parent lets
   * switchToWindowed restore it. Without a fullScreenContainer, the ActionBar is hidden and the
   * container fills the decor view.
   */
  private void switchToFullScreen() {
    Activity activity = findActivity(context);
    if (activity == null || activity.isFinishing()) {
      return;
    }
    originalParent = (ViewGroup) playerContainer.getParent();
    if (this.fullScreenContainer == null) {
      // 隐藏ActionBar，如果有的话
      ActionBar actionBar = activity.getActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
      ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
      attachTo(decorView);
    } else {
      attachTo(this.fullScreenContainer);
    }
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  /**
   * The ActionBar is shown again only when no fullScreenContainer was set, matching where
   * switchToFullScreen hid it. If fullscreen never happened, originalParent is null and only the
   * flag is cleared.
   */
  private void switchToWindowed() {
    // back to windowed screen
    Activity activity = findActivity(context);
    if (activity == null || activity.isFinishing()) {
      return;
    }
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    if (originalParent != null) {
      if (this.fullScreenContainer == null) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
          actionBar.show();
        }
      }
      if (originalParent.getContext() != null) {
        attachTo(originalParent);
      }
    }
  }

  /**
   * A View can have only one parent, and addView on an attached view throws, so the container is
   * detached from its current parent first.
   */
  void attachTo(ViewGroup parent) {
    if (this.playerContainer.getParent() instanceof ViewGroup) {
      ((ViewGroup) this.playerContainer.getParent()).removeView(this.playerContainer);
    }
    parent.addView(this.playerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  /**
   * Unwraps ContextWrapper layers recursively until it finds an Activity. It returns null for a
   * null context or for a base that is neither, such as the application context.
   */
  Activity findActivity(Context context) {
    if (context == null) {
      return null;
    }
    if (context instanceof Activity) {
      return (Activity) context;
    }
    if (context instanceof ContextWrapper) {
      Context base = ((ContextWrapper) context).getBaseContext();
      return findActivity(base);
    }
    return null;
  }

  /**
   * An empty path clears the poster. Otherwise Picasso loads the uri asynchronously into
   * defaultImageView, and any exception thrown while setting up the load is ignored.
   */
  public void setImagePath(String path) {
    if (TextUtils.isEmpty(path)) {
      defaultImageView.setImageDrawable(null);
      return;
    }
    try {
      Uri uri = Uri.parse(path);
      if (uri == null) {
        defaultImageView.setImageDrawable(null);
        return;
      }
      Picasso.with(context.getApplicationContext()).load(uri)
          .into(defaultImageView);
    } catch (Exception e) {
      // 图片加载异常时忽略
    }
  }

  public void setImageResource(@DrawableRes int resId) {
    defaultImageView.setImageResource(resId);
  }

  /**
   * DownloadPlayCallback captures this url, so if setDataSource changes the url before the
   * download finishes, its results are ignored.
   */
  private void downloadVideo(String url) {
    VideoFileManager.getInstance()
        .loadVideo(context.getApplicationContext(), url,
            new DownloadPlayCallback(this, url));
  }

  // attach缓存实现类
  private void attachCache(VideoPlayerParam param, String url) {
    // Applies only to http urls when cacheEnabled is false, because with caching on onPlay
    // downloads the file instead. The cache name is the text after the last slash: ".../clip.mp4"
    // gives "clip.mp4", and a url ending in "/" gets no proxy.
    if (!cacheEnabled && url.startsWith("http")) {
      int index = url.lastIndexOf("/");
      if (index >= 0 && (index + 1) < url.length()) {
        String videoCacheName = url.substring(index + 1);
        if (!TextUtils.isEmpty(videoCacheName)) {
          param.a(videoCacheName, buildProxy());
        }
      }
    }
  }

  /**
   * An empty url is ignored and the old source is kept. The download-manager call receives the
   * previous this.url, so it must run before the assignment.
   */
  public void setDataSource(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // 设置数据源时取消网络地址的下载任务
    com.meituan.android.downloadmanager.c_2.a(context.getApplicationContext())
        .b(this.url);
    this.url = url;
    // The old playback and the controller bar are cleared before the new param is set. Playback
    // itself starts later, from onPlay.
    videoPlayer.n();
    controllerView.reset();
    VideoPlayerParam param = new VideoPlayerParam(url);
    attachCache(param, url);
    com.meituan.qcs.logger.QcsLogger.debug(TAG, "setDataSource : " + url);
    videoPlayer.setDataSource(param);
  }

  /**
   * Also removes any pending buffering timeout so that it cannot fire a(-1) after release.
   */
  public void release() {
    hideBuffering();
    videoPlayer.o();
    VideoFileManager.getInstance().cancelLoad(context);
  }

  public void setPlayerListener(VideoChangeListener listener) {
    this.playerListener = listener;
  }

  public void setFullScreenCallback(FullScreenChangeListener fullScreenCallback) {
    this.fullScreenCallback = fullScreenCallback;
  }

  public void setPlayStateListener(PlayStateChangeListener callback) {
    this.playStateListener = callback;
  }

  public void setControlListener(ClearScreenListener controlListener) {
    this.controlListener = controlListener;
  }

  /**
   * Each of these three setters passes its flag straight to a single controllerView setter.
   */
  public void setControlsLocked(boolean locked) {
    controllerView.setPrevVisible(locked);
  }

  public void setSeekEnabled(boolean enabled) {
    controllerView.setNextVisible(enabled);
  }

  public void setOrientationLocked(boolean locked) {
    controllerView.setFullscreen(locked);
  }

  public void setCacheEnabled(boolean enabled) {
    this.cacheEnabled = enabled;
  }

  /**
   * Maps player states to listener codes: -1 gives 10, 1 or 2 give 1, 3 or 5 give 2, 4 or 6 give
   * 3, and anything else gives 0.
   */
  private int mapStateToCode(int state) {
    switch (state) {
      case -1:
        return 10;
      case 1:
      case 2:
        return 1;
      case 3:
      case 5:
        return 2;
      case 4:
      case 6:
        return 3;
      default:
        return 0;
    }
  }
}
