/*
 * Turns a push message that carries a CommonAlert into a dialog shown over the current top
 * activity. handle pulls the alert out of the message and gives its priority and a DialogFactory
 * to an AlertDialogQueue, whose show call takes over from there. The dialog is built later, inside
 * createDialog, from the alert's title, subtitle and left/right button fields. A tap on a button
 * whose jump URL is set opens that URL through the IWebViewService the constructor looks up.
 */
package com.meituan.qcs.rider.module.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.meituan.qcs.commonpush.interfaces.PushMessageHandler;
import com.meituan.qcs.commonpush.model.CommonAlert;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.ActivityStateChecker;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推送alert弹窗
 */
public final class PushAlertHandler implements PushMessageHandler {
  /**
   * Patch hook used by every method here: when PatchProxy.isSupport is true for a call,
   * PatchProxy.accessDispatch runs instead and its result, if any, is returned without running the
   * body below.
   */
  public static ChangeQuickRedirect quickRedirect;
  /**
   * Set once in the constructor from ServiceLocator and may be null, so it is checked before any
   * URL is opened.
   */
  private IWebViewService webViewService;

  /**
   * Returns 0 and shows nothing when the message, its extra or its commonAlert is null. Returns 1
   * once the alert has been handed to the queue, even though createDialog can still produce no
   * dialog later.
   */
  @Override // com.meituan.qcs.commonpush.interfaces.PushMessageHandler
  public final int handle(final CommonPushMessage commonPushMessage) {
    Object[] objArr = {commonPushMessage};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f582d53aeb035e59e30ccbfd53f213b", 4611686018427387904L)) {
      return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f582d53aeb035e59e30ccbfd53f213b")).intValue();
    } else if (commonPushMessage == null || commonPushMessage.extra == null || commonPushMessage.extra.commonAlert == null) {
      return 0;
    } else {
      // Final so that the factory and the click listener below read and write this same
      // CommonAlert object.
      final CommonAlert commonAlert = commonPushMessage.extra.commonAlert;
      // A factory is passed instead of a finished dialog, so the top activity is looked up only
      // when createDialog runs, not when the push arrives.
      AlertDialogQueue alertDialogQueue = new AlertDialogQueue(commonAlert.priority, new AlertDialogQueue.DialogFactory() {
        public static ChangeQuickRedirect quickRedirect;

        @Override // com.meituan.qcs.rider.module.push.AlertDialogQueue.DialogFactory
        public final Dialog createDialog() {
          Object[] objArr2 = new Object[0];
          ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
          if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "1dbcb5373b7e23fb94be1532b2f0f796", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "1dbcb5373b7e23fb94be1532b2f0f796");
          }
          // The activity found here is also the context for any URL opened from this dialog.
          final Activity activity = ActivityTracker.getInstance().getTopActivity();
          if (ActivityStateChecker.isInvalid(activity)) {
            // A null return means no dialog when the top activity is missing or no longer usable.
            return null;
          }
          TextContentView textContentView = new TextContentView(activity);
          textContentView.setContentDetail(commonAlert.subTitle);
          // a single button is shown on the right side
          if (!TextUtils.isEmpty(commonAlert.leftBtnText) && TextUtils.isEmpty(commonAlert.rightBtnText)) {
            // The swap writes into the CommonAlert itself, so the click listener finds the moved
            // text and URL in the right/positive fields. Example: left "OK" with URL u and an
            // empty right side become right "OK"/u and an empty left side.
            commonAlert.rightBtnText = commonAlert.leftBtnText;
            commonAlert.rightBtnJumpUrl = commonAlert.leftBtnJumpUrl;
            commonAlert.leftBtnText = "";
            commonAlert.leftBtnJumpUrl = "";
          }
          QcsDialog.DialogBuilder builder = new QcsDialog.DialogBuilder(activity, commonAlert.title).setContentView(textContentView);
          // A button whose text is empty is not added, so when both texts are empty this code adds
          // no buttons.
          if (!TextUtils.isEmpty(commonAlert.leftBtnText)) {
            builder.setNegativeText(commonAlert.leftBtnText);
          }
          if (!TextUtils.isEmpty(commonAlert.rightBtnText)) {
            builder.setPositiveText(commonAlert.rightBtnText);
          }
          builder.setOnClickListener(new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // android.content.DialogInterface.OnClickListener
            public final void onClick(DialogInterface dialogInterface, int which) {
              Object[] objArr3 = {dialogInterface, Integer.valueOf(which)};
              ChangeQuickRedirect changeQuickRedirect3 = quickRedirect;
              if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "ae850702dbbbfce296522298b682fa30", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "ae850702dbbbfce296522298b682fa30");
                return;
              }
              // Any other button value is ignored. Positive opens its URL and then dismisses;
              // negative only opens its URL.
              if (which != DialogInterface.BUTTON_NEGATIVE) {
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    return;
                }
                if (!TextUtils.isEmpty(commonAlert.rightBtnJumpUrl)) {
                  // The outer instance is passed explicitly because openJumpUrl is static.
                  openJumpUrl(PushAlertHandler.this, activity, commonAlert.rightBtnJumpUrl);
                }
                dialogInterface.dismiss();
              } else if (!TextUtils.isEmpty(commonAlert.leftBtnJumpUrl)) {
                openJumpUrl(PushAlertHandler.this, activity, commonAlert.leftBtnJumpUrl);
              }
            }
          });
          return builder.build();
        }
      });
      alertDialogQueue.show();
      return 1;
    }
  }

  /**
   * Does nothing when the activity is no longer valid or no web view service was found. Otherwise
   * it asks the service to open url in that activity.
   */
  public static void openJumpUrl(PushAlertHandler pushAlertHandler, Activity activity, String url) {
    Object[] objArr = {activity, url};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, pushAlertHandler, changeQuickRedirect, false, "1d821a1e5487a6c43d9ed44c5c6aac74", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, pushAlertHandler, changeQuickRedirect, false, "1d821a1e5487a6c43d9ed44c5c6aac74");
    } else if (ActivityStateChecker.isInvalid(activity) || pushAlertHandler.webViewService == null) {
    } else {
      pushAlertHandler.webViewService.openUrl(activity, url);
    }
  }

  /**
   * Looks up the web view service once, and the stored reference is used for every later button
   * tap.
   */
  public PushAlertHandler() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73bbca54b1c5ef2425e1158280edd7a9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73bbca54b1c5ef2425e1158280edd7a9");
    } else {
      this.webViewService = ServiceLocator.getService(IWebViewService.class);
    }
  }

  private void openWebPage(Activity activity, String url) {
    Object[] objArr = {activity, url};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1d821a1e5487a6c43d9ed44c5c6aac74", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1d821a1e5487a6c43d9ed44c5c6aac74");
    } else if (ActivityStateChecker.isInvalid(activity) || this.webViewService == null) {
    } else {
      this.webViewService.openUrl(activity, url);
    }
  }
}
