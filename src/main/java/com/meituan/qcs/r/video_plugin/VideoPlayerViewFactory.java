/*
 * Shows a native VideoPlayerView inside Flutter platform views and connects it to Dart over method
 * channels. The factory listens on one plugin-wide channel for orientation changes and player
 * release. Each platform view it creates opens its own channel, keyed by view id, that forwards
 * player events to Dart and accepts "changeVideo". The factory keeps a single player in playerView
 * and hands it to every new view, so create, dispose and releaseVideoPlayer all act on that shared
 * state. Replies and player updates are posted to the main looper, and changeOrientation needs an
 * Activity from setActivity first.
 */
package com.meituan.qcs.r.video_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.ui.video_player.VideoPlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Acts both as the factory for one platform view type and as the handler of the plugin-wide
 * channel, so one instance serves every view created for that type.
 */
public final class VideoPlayerViewFactory extends PlatformViewFactory implements MethodChannel.MethodCallHandler {
  /**
   * Most methods below check this first: when PatchProxy.isSupport reports a match for the
   * method's key, PatchProxy.accessDispatch runs in its place and the method's own body is
   * skipped.
   */
  public static ChangeQuickRedirect quickRedirect;
  private static final String TAG = "VideoPlayerViewFactory";

  /**
   * Handed to every platform view so that its per-view channel uses the same engine messenger as
   * the plugin-wide channel.
   */
  private BinaryMessenger messenger;

  /**
   * The Dart side must use this exact name to reach changeOrientation and releaseVideoPlayer.
   */
  private static final String CHANNEL_NAME = "qcs_r_video_plugin";

  /**
   * The view id is appended to this prefix to name each per-view channel, so view id 5 gets the
   * channel "qcs_r_video_view_5".
   */
  private static final String VIEW_TYPE_PREFIX = "qcs_r_video_view_";

  private MethodChannel channel;

  /**
   * Bound to the main looper, so posted replies and player changes run on the UI thread whatever
   * thread delivered the call.
   */
  private Handler mainHandler;

  /**
   * Null until the first create and again after releaseVideoPlayer, and otherwise shared by every
   * platform view.
   */
  private VideoPlayerView playerView;

  /**
   * Held weakly so the factory does not keep a finished Activity alive. It stays null until
   * setActivity is called.
   */
  WeakReference<Activity> activityRef;

  public VideoPlayerViewFactory(MessageCodec<Object> createArgsCodec, io.flutter.plugin.common.BinaryMessenger messenger) {
    super(createArgsCodec);

    Object[] objArr = {createArgsCodec, messenger};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "05929b19a6fa06a895ccb978cb6cc9fa", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "05929b19a6fa06a895ccb978cb6cc9fa");
      return;
    }
    mainHandler = new Handler(Looper.getMainLooper());
    this.messenger = messenger;

    // The handler is registered before the constructor returns, so plugin-wide calls can arrive as
    // soon as VideoPlugin finishes registration.
    channel = new MethodChannel(messenger, CHANNEL_NAME);
    channel.setMethodCallHandler(this);
  }


  /**
   * Replaces any earlier reference. VideoPlugin calls this on both first attach and reattach after
   * a configuration change.
   */
  public final void setActivity(Activity activity) {
    Object[] objArr = {activity};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1acd0b2e3be976427171199dcb5e346", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1acd0b2e3be976427171199dcb5e346");
      return;
    }
    activityRef = new WeakReference<>(activity);
  }

  /**
   * On the first call, and after a release, this builds the player from the creation arguments. On
   * later calls it reuses the existing player and ignores any videoPath or imagePath passed in.
   */
  @Override
  public final PlatformView create(Context context, int viewId, Object o) {
    Object[] objArr = {context, Integer.valueOf(viewId), o};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5600103a60f1f51d7b601dc330534336", 4611686018427387904L)) {
      return (PlatformView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5600103a60f1f51d7b601dc330534336");
    }
    new StringBuilder("create~~~~~~~~~").append(viewId);
    // the player view is shared between platform views and only re-parented
    if (playerView == null) {
      playerView = buildPlayerView(context, o);
    } else if (playerView.getParent() != null) {
      // This detach is required because ViewGroup.addView throws IllegalStateException when the
      // child already has a parent, which would happen when the new container adds the player.
      QcsLogger.warn(TAG, "remove from parent:" + playerView.getParent());
      ((ViewGroup) playerView.getParent()).removeView(playerView);
    }
    // Each view id gets its own wrapper and channel, but all of them wrap the same player
    // instance.
    return new VideoPlayerPlatformView(context, messenger, viewId, o, playerView);
  }

  /**
   * This is a non-static inner class so that its method calls can post to the factory's
   * mainHandler.
   */
  final class VideoPlayerPlatformView implements MethodChannel.MethodCallHandler, PlatformView {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "VideoPlayerPlatformView";

    private FrameLayout container;
    private MethodChannel channel;
    private VideoPlayerView player;

    /**
     * Opens the per-view channel, places the player in a new container and applies fullScreenMode
     * from the creation arguments. It then installs the player's listeners so events go out on
     * this view's channel.
     */
    public VideoPlayerPlatformView(Context context, BinaryMessenger messenger, int viewId, Object creationArgs, VideoPlayerView player) {
      Object[] objArr = {VideoPlayerViewFactory.this, context, messenger, Integer.valueOf(viewId), creationArgs, player};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c4a58126cc016c9153857260dfdd435", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c4a58126cc016c9153857260dfdd435");
        return;
      }
      new StringBuilder("new~~~~~~~~~").append(viewId);
      channel = new MethodChannel(messenger, VIEW_TYPE_PREFIX + viewId);
      channel.setMethodCallHandler(this);

      this.player = player;

      container = new FrameLayout(context);
      // MATCH_PARENT makes the player fill whatever size Flutter gives the platform view.
      container.addView(this.player, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      // Unlike the paths read in buildPlayerView, fullScreenMode is applied on every create,
      // including when the player is reused.
      if (creationArgs != null && creationArgs instanceof Map) {
        Map args = (Map) creationArgs;
        if (args.containsKey("fullScreenMode")) {
          this.player.setFullScreenMode((Boolean) args.get("fullScreenMode"));
        }
      }

      // Entering clear-screen sends "restoreScreenButton" to Dart, and exiting sends
      // "clearScreenButton". Neither call carries arguments.
      this.player.setClearScreenListener(new VideoPlayerView.ClearScreenListener() {
        public static ChangeQuickRedirect quickRedirect;
        @Override
        public final void onEnterClearScreen() {
          Object[] objArr = {};
          ChangeQuickRedirect changeQuickRedirect = quickRedirect;
          if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e32e187137722004d54328663069642b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e32e187137722004d54328663069642b");
            return;
          }
          channel.invokeMethod("restoreScreenButton", null);
        }

        @Override
        public final void onExitClearScreen() {
          Object[] objArr = {};
          ChangeQuickRedirect changeQuickRedirect = quickRedirect;
          if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ec470275ba4f7ff3c91a3873077df9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ec470275ba4f7ff3c91a3873077df9a");
            return;
          }
          channel.invokeMethod("clearScreenButton", null);
        }
      });
      this.player.setPlayStateChangeListener(this::onPlayStateChanged);
      this.player.setFullScreenChangeListener(this::onFullScreenChanged);
    }

    /**
     * Passes the player's integer state to Dart unchanged as the argument of "onPlayStateChanged".
     */
    private void onPlayStateChanged(int state) {
      Object[] objArr = {Integer.valueOf(state)};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eba60dbd88d8c767daf063b980d535f2", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eba60dbd88d8c767daf063b980d535f2");
        return;
      }
      channel.invokeMethod("onPlayStateChanged", state);
    }

    private void onFullScreenChanged(boolean isFullScreen) {
      Object[] objArr = {isFullScreen ? (byte) 1 : (byte) 0};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "568254f6dd2b6330cfe08a8cebd13a84", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "568254f6dd2b6330cfe08a8cebd13a84");
        return;
      }
      // The boolean goes to Dart under the method name "toggleFullScreen", true when entering full
      // screen.
      channel.invokeMethod("toggleFullScreen", isFullScreen);
    }

    /**
     * Returns the container rather than the player, so dispose can pull the shared player out
     * while Flutter still holds the container.
     */
    @Override
    public final View getView() {
      return container;
    }

    @Override
    public final void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
      Object[] objArr = {methodCall, result};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "00f99b992f2300e44023835456a50211", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "00f99b992f2300e44023835456a50211");
        return;
      }
      QcsLogger.info(TAG, "onViewMethodCall:" + methodCall.method);

      switch (methodCall.method) {
        case "changeVideo":
          Map args = (Map) methodCall.arguments;
          String videoFile = (String) args.get("videoPath");
          String imageFile = (String) args.get("imagePath");
          mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void run() {
              Object[] objArr = {};
              ChangeQuickRedirect changeQuickRedirect = quickRedirect;
              if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5491e3eab790b2d01466e8f4b027dc88", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5491e3eab790b2d01466e8f4b027dc88");
                return;
              }
              // The image path is only applied along with a non-empty video path, and it may be
              // null. For example, {videoPath: "", imagePath: "x.png"} leaves the player
              // unchanged.
              if (player != null && !TextUtils.isEmpty(videoFile)) {
                player.setVideoPath(videoFile);
                player.setImagePath(imageFile);
              }
              // The reply is sent even when nothing was changed, and it echoes the requested
              // videoPath, which can be empty or null.
              result.success(videoFile);
            }
          });
          break;
        default:
          mainHandler.post(result::notImplemented);
          break;
      }
    }

    @Override
    public final void dispose() {
      Object[] objArr = {};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7c51c13cf58728f960b1d77b2696043f", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7c51c13cf58728f960b1d77b2696043f");
        return;
      }
      channel.setMethodCallHandler(null);
      container.removeView(player);
    }

    @Override
    public final void onFlutterViewAttached(@NonNull View flutterView) {
      Object[] objArr = {flutterView};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59fef48273cc471b89a9e26973605332", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59fef48273cc471b89a9e26973605332");
        return;
      }
    }

    @Override
    public final void onFlutterViewDetached() {
      Object[] objArr = {};
      ChangeQuickRedirect changeQuickRedirect = quickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dcc38bc5dc2af4816108225382cdec7b", 4611686018427387904L)) {
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dcc38bc5dc2af4816108225382cdec7b");
        return;
      }
    }
  }

  /**
   * Sets only the paths that are present and non-empty. For example, {videoPath: "a.mp4"} sets the
   * video and leaves the image unset, and a non-Map argument gives a player with neither path.
   */
  private VideoPlayerView buildPlayerView(Context context, Object creationArgs) {
    Object[] objArr = {context, creationArgs};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8a2c40a94181c5e020b4bd93450a5776", 4611686018427387904L)) {
      return (VideoPlayerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8a2c40a94181c5e020b4bd93450a5776");
    }
    VideoPlayerView playerView = new VideoPlayerView(context);
    String videoFile = null;
    String imageFile = null;
    if (creationArgs != null && creationArgs instanceof Map) {
      Map args = (Map) creationArgs;
      if (args.containsKey("videoPath")) {
        videoFile = (String) args.get("videoPath");
      }
      if (args.containsKey("imagePath")) {
        imageFile = (String) args.get("imagePath");
      }
    }
    if (!TextUtils.isEmpty(videoFile)) {
      playerView.setVideoPath(videoFile);
    }
    if (!TextUtils.isEmpty(imageFile)) {
      playerView.setImagePath(imageFile);
    }
    QcsLogger.info(TAG, "buildPlayerView:" + playerView);
    return playerView;
  }

  /**
   * Handles the plugin-wide channel, and every branch posts its work and reply to the main thread.
   * changeOrientation sends its own reply, while releaseVideoPlayer replies with null once the
   * player is released.
   */
  @Override
  public final void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
    Object[] objArr = {methodCall, result};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "339de2599a8740e173e7ff35e9ec6fbc", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "339de2599a8740e173e7ff35e9ec6fbc");
      return;
    }
    new StringBuilder("onPluginMethodCall:").append(methodCall.method);


    switch (methodCall.method) {
      case "changeOrientation":
        mainHandler.post(() -> changeOrientation(methodCall, result));
        break;
      case "releaseVideoPlayer":
        mainHandler.post(() -> {
          releaseVideoPlayer();
          result.success(null);
        });
        break;
      default:
        mainHandler.post(result::notImplemented);
        break;
    }

  }

  // argument is true for landscape; replies whether the orientation was changed
  private void changeOrientation(MethodCall methodCall, MethodChannel.Result result) {
    Object[] objArr = {methodCall, result};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4ab0d28e6e8e58692f3d6ba4e50d10c8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4ab0d28e6e8e58692f3d6ba4e50d10c8");
      return;
    }

    Activity activity = getActivity();
    if (activity != null) {
      boolean isLandscape = (Boolean) methodCall.arguments;
      // The value is true when the requested and current settings differ. For example, if
      // LANDSCAPE is already requested and the argument is true, the result is false. If
      // SENSOR_PORTRAIT is requested and the argument is false, it is also false. Any orientation
      // other than LANDSCAPE, such as unspecified, counts as not landscape.
      boolean changed = isLandscape != (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      if (!changed) {
        result.success(false);
      } else {
        if (isLandscape) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
          // Using SENSOR_PORTRAIT lets the device use either portrait direction, rather than
          // fixing one.
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        result.success(true);
      }
    } else {
      // This error is returned when setActivity was never called or the Activity has been garbage
      // collected.
      result.error("1", "no activity", null);
    }
  }

  /**
   * Calling this again after the first release does nothing. After a release, the next create
   * builds a fresh player from its own creation arguments.
   */
  private void releaseVideoPlayer() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "88a335a124810712e6d65ba606634912", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "88a335a124810712e6d65ba606634912");
      return;
    }

    QcsLogger.info(TAG, "releaseVideoPlayer:" + playerView);
    new StringBuilder("releaseVideoPlayer:").append(playerView);
    if (playerView != null) {
      playerView.release();
      playerView = null;
    }
  }

  /**
   * Returns null both before setActivity and after the weakly held Activity has been collected.
   */
  private Activity getActivity() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93eaa225458d0301fc1ac839bbf17d46", 4611686018427387904L)) {
      return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93eaa225458d0301fc1ac839bbf17d46");
    }
    return activityRef != null ? activityRef.get() : null;
  }
}
