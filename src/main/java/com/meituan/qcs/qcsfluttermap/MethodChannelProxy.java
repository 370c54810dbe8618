/*
 * Wraps a Flutter MethodChannel so that calls made from any thread reach it on the main thread.
 * The constructor stores the channel and a Handler on the main looper. Both invoke methods call
 * the channel directly when already on the main thread, and otherwise post a Runnable to that
 * Handler. When the channel is null, every method does nothing. Each method first asks
 * PatchProxy.isSupport and, if it returns true, hands its arguments to accessDispatch instead of
 * running its own body.
 */
package com.meituan.qcs.qcsfluttermap;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodChannel;

public final class MethodChannelProxy {
	public static ChangeQuickRedirect redirect;
	/**
	 * May be null if the constructor got null. The three methods check it and then return without
	 * effect.
	 */
	public MethodChannel channel;
	/**
	 * Created once in the constructor and reused for every posted call. It runs posted work on the
	 * main thread in the order it was posted.
	 */
	public Handler mainHandler;

	public MethodChannelProxy(MethodChannel channel) {
		Object[] args = new Object[]{channel};
		ChangeQuickRedirect patchRedirect = redirect;
		// When this returns true, the else branch is skipped, so channel and mainHandler keep
		// their default null.
		if(PatchProxy.isSupport(args, this, patchRedirect, false, "9403a3d7176d323ad7265801e9fb3322", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, patchRedirect, false, "9403a3d7176d323ad7265801e9fb3322");
		} else {
			this.channel = channel;
			this.mainHandler = new Handler(Looper.getMainLooper());
		}

	}

	public final void invokeMethod(@NonNull String method, @Nullable Object arguments) {

		Object[] args = new Object[]{method, arguments};
		ChangeQuickRedirect patchRedirect = redirect;
		if (PatchProxy.isSupport(args, this, patchRedirect, false, "20f910ae53255f08d3266c37299fa1e5", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, patchRedirect, false, "20f910ae53255f08d3266c37299fa1e5");
		} else {
			// A null channel drops the call silently.
			if (this.channel == null) {
				return;
			}

			// Comparing loopers detects the main thread. There the call runs at once, inside the
			// caller's stack.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				this.channel.invokeMethod(method, arguments);
			} else {
				// Channel calls are made on the main thread, so hand the call over to it.
				MapLogger.log("[MethodChannelProxy] invokeMethod -> not main thread, method: " + method);
				this.mainHandler.post(new Runnable() {
					@Override
					public final void run() {
							Object[] runArgs = new Object[0];
							ChangeQuickRedirect runRedirect = redirect;
							// Uses the class-wide redirect, with the Runnable itself as the target
							// object.
							if (PatchProxy.isSupport(runArgs, this, runRedirect, false, "ca440ea5709758ce7112383b6090597e", 4611686018427387904L)) {
								PatchProxy.accessDispatch(runArgs, this, runRedirect, false, "ca440ea5709758ce7112383b6090597e");
							} else {
								MethodChannelProxy.this.channel.invokeMethod(method, arguments);
							}
						}
					});
			}
		}
	}

	public final void invokeMethodWithResult(String method, @Nullable Object arguments, MethodChannel.Result result) {

		Object[] args = new Object[]{method, arguments, result};
		ChangeQuickRedirect patchRedirect = redirect;
		if (PatchProxy.isSupport(args, this, patchRedirect, false, "ea5c560d38bb73b0bc9f37333a128362", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, patchRedirect, false, "ea5c560d38bb73b0bc9f37333a128362");
		} else {
			// With a null channel, result is never called back.
			if (this.channel == null) {
				return;
			}

			if (Looper.myLooper() == Looper.getMainLooper()) {
				// The result callback goes to the channel unchanged, and the channel reports the
				// reply through it.
				this.channel.invokeMethod(method, arguments, result);
			} else {
				MapLogger.log("[MethodChannelProxy] invokeMethod -> not main thread, method: " + method);
				this.mainHandler.post(new Runnable() {
					@Override
					public final void run() {
						MethodChannelProxy.this.channel.invokeMethod(method, arguments, result);
					}
				});
			}
		}
	}

	public final void setMethodCallHandler(@Nullable MethodChannel.MethodCallHandler handler) {
		Object[] args = new Object[]{handler};
		ChangeQuickRedirect patchRedirect = redirect;
		if (PatchProxy.isSupport(args, this, patchRedirect, false, "15960e3ded97f789030f62bade3cf733", 4611686018427387904L)) {
			PatchProxy.accessDispatch(args, this, patchRedirect, false, "15960e3ded97f789030f62bade3cf733");
		} else if (this.channel != null) {
			this.channel.setMethodCallHandler(handler);
		}
	}
}
