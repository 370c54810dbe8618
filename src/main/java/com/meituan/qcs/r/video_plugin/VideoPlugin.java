/*
 * Connects the video platform view factory to the Flutter engine and keeps it supplied with the
 * current Activity. onAttachedToEngine creates the factory and registers it under the view type
 * "qcs.r.android/video_view". Both the first activity attach and any reattach after a
 * configuration change pass the Activity to the factory. Neither does anything if the factory has
 * not been created yet. The detach callbacks leave the factory and its Activity reference as they
 * are.
 */
package com.meituan.qcs.r.video_plugin;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.StandardMessageCodec;

public final class VideoPlugin implements FlutterPlugin, ActivityAware {
  public static ChangeQuickRedirect quickRedirect;
  /** Plugin registration. */
  public final void registerWith(FlutterEngine flutterEngine) {
    Object[] objArr = {flutterEngine};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "455b8427207969745bfac105af3e092d", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "455b8427207969745bfac105af3e092d");
      return;
    }
    flutterEngine.getPlugins().add(this);
  }

  /**
   * Dart code must use this exact viewType string when creating the platform view.
   */
  private static final String VIEW_TYPE = "qcs.r.android/video_view";

  private static final String TAG = "QcsRVideoPlugin";

  /**
   * Null until onAttachedToEngine runs. A new factory replaces it on each engine attach.
   */
  private VideoPlayerViewFactory viewFactory;

  @Override
  public final void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
    Object[] objArr = {binding};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba9e2783129f3d0639810d3916504059", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba9e2783129f3d0639810d3916504059");
      return;
    }
    // StandardMessageCodec decodes Dart creation arguments into Java Maps, which the factory
    // relies on when it checks for a Map.
    binding.getPlatformViewRegistry().registerViewFactory(
        VIEW_TYPE, (viewFactory = new VideoPlayerViewFactory(StandardMessageCodec.INSTANCE, binding.getBinaryMessenger())));
  }

  @Override
  public final void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

  }

  @Override
  public final void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    Object[] objArr = {binding};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ae87a271b1dbbf0c4443a4b0df35589", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ae87a271b1dbbf0c4443a4b0df35589");
      return;
    }
    if (viewFactory != null) {
      viewFactory.setActivity(binding.getActivity());
    }
  }

  @Override
  public final void onDetachedFromActivity() {
    Object[] objArr = {};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dfcf034808d127cbe3166a53e9a18098", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfcf034808d127cbe3166a53e9a18098");
      return;
    }
  }

  @Override
  public final void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    // Changing the requested orientation can recreate the Activity. This call points the factory
    // at the new instance so later changeOrientation calls do not fail with "no activity".
    if (viewFactory != null) {
      viewFactory.setActivity(binding.getActivity());
    }
  }

  @Override
  public final void onDetachedFromActivityForConfigChanges() {

  }


}
