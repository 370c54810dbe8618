/*
 * Sends one push token report as a Runnable, so PushTokenReporter can either run it at once or
 * post it for later. run returns early when the user is not logged in. Otherwise it calls
 * reportPushToken on IPushService with the stored name, token, channel and device id, and retries
 * failures through TokenReportRetryFunc.
 */
package com.meituan.qcs.rider.module.push;

import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

public final class PushTokenReportTask implements Runnable {
  public static ChangeQuickRedirect quickRedirect;
  public final PushTokenReporter tokenReporter;
  public final String pushName;
  public final String token;
  public final int channel;
  public final String deviceId;

  public PushTokenReportTask(PushTokenReporter pushTokenReporter, String pushName, String token, int channel, String deviceId) {
    this.tokenReporter = pushTokenReporter;
    this.pushName = pushName;
    this.token = token;
    this.channel = channel;
    this.deviceId = deviceId;
  }

  @Override // java.lang.Runnable
  public final void run() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3944b26b279ea74f36c66cbd81297449", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3944b26b279ea74f36c66cbd81297449");
      return;
    }
    if (!DriverManager.getInstance().getDriver().isLogin()) {
      return;
    }
    // up to three attempts while the user stays logged in
    AtomicInteger retryCount = new AtomicInteger(3);
    Observable observable = ApiClient.getInstance().create(IPushService.class)
        .reportPushToken(pushName, token, channel, deviceId).retryWhen(new TokenReportRetryFunc(this, retryCount));
    // Under RxJava 1 retryWhen, once the retry stream completes the subscriber receives completion
    // instead of the last error. The response is handed to ApiCallback.empty().
    observable.subscribe(ApiCallback.empty());
  }
}
