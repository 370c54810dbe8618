/*
 * Shows the legal-agreement consent dialog and acts on the driver's answer. A presenter, given
 * through setPresenter, receives the signature passed to showLegalSignature and can call back
 * showAgreementDialog with a guid and optional AgreementInfo. buildDialog fills a LawContentView
 * either from the server links or from fixed entries whose URLs come from the agreement router,
 * and every item tap goes through openAgreement to a web view. The positive button records
 * agreement and reports the guid to the presenter, while the negative button records refusal and
 * logs the driver out. attachView, detachView and showLegalSignature do nothing until setPresenter
 * has been called.
 */
package com.meituan.qcs.r.module.homepage.legal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.AgreementInfo;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchManager;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.LawContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 展示协议页
 */
public final class AgreementLegalView implements ExceptionListener.View {
    /**
     * Each method first calls PatchProxy.isSupport with this field; when that returns true, the
     * arguments go to accessDispatch and the method returns without running its own body
     * (buildDialog returns the dispatched result instead).
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AgreementLegalView";
    /**
     * Used for strings, the dialog, the web view and the login screen, and never cleared here, so
     * callbacks that run after the dialog closes still use it.
     */
    Activity activity;
    /**
     * Null until setPresenter is called; onDialogButton dereferences it without a check.
     */
    public ExceptionListener.Presenter presenter;
    /**
     * Null when Magnet has no router; buildDialog then adds no fallback items, which keeps the
     * click handlers that dereference it unreachable.
     */
    private IAgreementLegalRouter legalRouter;
    /**
     * Holds the most recently built dialog, so a later showAgreementDialog can dismiss it instead
     * of stacking a second one.
     */
    private QcsDialog dialog;

    public AgreementLegalView(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "dc7f756c4ada886100e583d5b0f52c61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "dc7f756c4ada886100e583d5b0f52c61");
            return;
        }
        legalRouter = Magnet.getService(IAgreementLegalRouter.class);
        this.activity = activity;
    }

    public void attachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6420e1b7c08f984d080d9782df282d9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6420e1b7c08f984d080d9782df282d9e");
            return;
        }
        // Forwards only once a presenter is set; no attach is queued for a later setPresenter.
        if (presenter != null) {
            presenter.onAttachView(this);
        }
    }

    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe7141371752aa89d041929cb61a2ae8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe7141371752aa89d041929cb61a2ae8");
            return;
        }
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }

    public void showLegalSignature(@NonNull DriverStatus driverStatus) {
        if (PatchProxy.isSupport(new Object[]{driverStatus}, this, changeQuickRedirect, false, "4b7b5ed8347c027ba164109f7e39b408", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverStatus}, this, changeQuickRedirect, false, "4b7b5ed8347c027ba164109f7e39b408");
            return;
        }

        // Without a presenter the signature is dropped and nothing is retried.
        if (presenter == null) {
            return;
        }
        // Only the signature field is passed on; the presenter decides whether a dialog follows.
        presenter.onLegalSignature(driverStatus.legalAgreementSignature);
    }

    @Override
    public void showAgreementDialog(@NonNull String guid, @Nullable AgreementInfo agreementInfo) {
        if (PatchProxy.isSupport(new Object[]{guid, agreementInfo}, this, changeQuickRedirect, false, "47604fcbc5870821b396b2e5178f539a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guid, agreementInfo}, this, changeQuickRedirect, false, "47604fcbc5870821b396b2e5178f539a");
            return;
        }
        // The old dialog is closed without going through its buttons, so neither agreement nor
        // refusal is recorded for its guid.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = buildDialog(guid, agreementInfo);
        // show() can throw if the window cannot be added; the exception is swallowed, the caller
        // learns nothing, and the dialog field keeps the unshown dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Unchecked cast: a presenter that is not an ExceptionListener.Presenter throws
        // ClassCastException here.
        this.presenter = (ExceptionListener.Presenter) presenter;
    }

    /**
     * build不同协议弹窗
     */
    private QcsDialog buildDialog(@NonNull String guid, @Nullable AgreementInfo agreementInfo) {
        if (PatchProxy.isSupport(new Object[]{guid, agreementInfo}, this, changeQuickRedirect, false, "dfc5f0c1fa835648cf6322dbe11566d9", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(new Object[]{guid, agreementInfo}, this, changeQuickRedirect, false, "dfc5f0c1fa835648cf6322dbe11566d9");
        }
        LawContentView contentView = new LawContentView(activity);

        // With no AgreementInfo the body falls back to R.string.msg_agreement_legal; the title
        // falls back the same way below.
        contentView.setContentDetail(agreementInfo == null ? activity.getString(R.string.msg_agreement_legal) : agreementInfo.content);

        /**
         * 服务协议、隐私协议和支付关联满协议、不期而合协议门各自独立控制
         */
        if (agreementInfo != null && agreementInfo.links != null && !agreementInfo.links.isEmpty()) {
            // Server links are used in list order, and each lambda captures its own link, so a tap
            // opens that link's title and URL.
            for (AgreementInfo.AgreementLink link : agreementInfo.links) {
                contentView.addLawItem(link.title, v -> onLinkClick(link, v));
            }
        } else {
            // Reached when agreementInfo is null or its links are null or empty; the three fixed
            // items appear only when the router exists.
            if (legalRouter != null) {
                contentView.addLawItem(R.string.agreement_legal_service, this::onServiceClick);
                contentView.addLawItem(R.string.agreement_legal_private, this::onPrivacyClick);
                contentView.addLawItem(R.string.agreement_legal_pay, this::onPayClick);
            }
            // This item is added only when the router returns a non-empty URL for the same (null,
            // 0, null) arguments its click handler later uses.
            if (legalRouter != null && !TextUtils.isEmpty(legalRouter.getUnexpectedAgreementUrl(null, 0, null))) {
                contentView.addLawItem(R.string.agreement_legal_unexpected, this::onUnexpectedClick);
            }
        }

        QcsDialog.DialogBuilder dialogBuilder = new QcsDialog.DialogBuilder(activity,
                agreementInfo == null ? activity.getString(R.string.title_agreement_legal) : agreementInfo.title);
        dialogBuilder.contentView = contentView;
        // Both buttons share one listener, and the guid is captured so the answer is reported for
        // the agreement shown in this dialog.
        QcsDialog.DialogBuilder buttonsBuilder = dialogBuilder
                .setPositiveButton(R.string.agreement_legal_ok)
                .setNegativeButton(R.string.agreement_legal_cancel);
        buttonsBuilder.onClickListener = (di, i) -> onDialogButton(guid, di, i);
        return buttonsBuilder.build();
    }

    /**
     * 各个链接点击入口
     */
    private void onLinkClick(@NonNull AgreementInfo.AgreementLink agreementLink, @Nullable View v) {
        if (PatchProxy.isSupport(new Object[]{agreementLink, v}, this, changeQuickRedirect, false, "cf4f9a5cfd95909c20624148977f3f8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreementLink, v}, this, changeQuickRedirect, false, "cf4f9a5cfd95909c20624148977f3f8f");
            return;
        }
        openAgreement(agreementLink.title, agreementLink.url);
    }


    /**
     * 服务协议
     */
    private void onServiceClick(@Nullable View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a8469f504272da72b2efc7d83cc9c71f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a8469f504272da72b2efc7d83cc9c71f");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_service), legalRouter.getServiceAgreementUrl(null, 0, null));
    }

    /**
     * 隐私协议
     */
    private void onPrivacyClick(@Nullable View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "86f2746e7fbfe79a920e0cbcccca8a68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "86f2746e7fbfe79a920e0cbcccca8a68");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_private), legalRouter.getPrivacyAgreementUrl(null, 0, null));
    }

    /**
     * 支付关联协议
     */
    private void onPayClick(@Nullable View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1f7490d74a52a4a639c1376b0e3ec296", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1f7490d74a52a4a639c1376b0e3ec296");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_pay), legalRouter.getPayAgreementUrl(null, 0, null));
    }

    /**
     * 不期而合协议
     */
    private void onUnexpectedClick(@Nullable View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f91a339e4a3b6b5c87ea7add05e8ff49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f91a339e4a3b6b5c87ea7add05e8ff49");
            return;
        }
        openAgreement(activity.getString(R.string.agreement_legal_unexpected), legalRouter.getUnexpectedAgreementUrl(null, 0, null));
    }

    /**
     * 弹窗按钮点击
     */
    private void onDialogButton(@NonNull String guid, @NonNull DialogInterface di, int whichButton) {
        if (PatchProxy.isSupport(new Object[]{guid, di, whichButton}, this, changeQuickRedirect, false, "d79843ad76621053553bd96cbb093f8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{guid, di, whichButton}, this, changeQuickRedirect, false, "d79843ad76621053553bd96cbb093f8c");
            return;
        }
        // Any other button value, such as a neutral button, skips both branches and only
        // dismisses.
        if (whichButton == DialogInterface.BUTTON_POSITIVE) {
            WorkbenchManager.getInstance().markLegalAgreed();
            QcsLogger.log(TAG, "agreeLegalSignature");
            presenter.onAgreeLegal(guid);
        } else if (whichButton == DialogInterface.BUTTON_NEGATIVE) {
            // Refusal is marked before logout, so it stays recorded even when logout returns early
            // for a missing service.
            WorkbenchManager.getInstance().markLegalRefused();
            logout();
        }
        // Runs for every button, so the dialog closes whether the driver agreed, refused or
        // pressed anything else.
        di.dismiss();
    }


    private void logout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "0a58caa228ba96c87c107de988affb80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "0a58caa228ba96c87c107de988affb80");
            return;
        }
        // Both services are looked up on every call rather than kept in fields.
        ILoginRouter router = Magnet.getService(ILoginRouter.class);
        ILoginService loginService = Magnet.getService(ILoginService.class);

        // If either service is missing, the refusal is logged and kept, but the driver stays
        // logged in and the dialog is already closing.
        if (loginService == null) {
            QcsLogger.log(TAG, "perform logout loginService is null");
            return;
        }

        if (router == null) {
            QcsLogger.log(TAG, "perform logout mLoginRouter is null");
            return;
        }


        // logout2 runs on the io scheduler and its result is observed on the Android main thread,
        // so router.start below runs on the UI thread.
        Observable<Object> observable = loginService.logout2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new ApiCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                // On success the login flow starts from the stored activity; on failure the driver
                // is only logged and stays signed in, with no retry.
                if (activity != null) {
                    router.start((Context) activity);
                }

            }

            @Override
            public void onFailed(@NonNull ApiException exception) {
                QcsLogger.log(TAG, "perform logout failed");
            }
        });

    }

    /**
     * 通过webview容器打开文档
     */
    private void openAgreement(@Nullable String title, @Nullable String url) {
        if (PatchProxy.isSupport(new Object[]{title, url}, this, changeQuickRedirect, false, "435cee2667e51f7264f6d37eeb90b564", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{title, url}, this, changeQuickRedirect, false, "435cee2667e51f7264f6d37eeb90b564");
            return;
        }
        // The open is recorded before the URL check, so a tap on an item with an empty URL is
        // still marked even though nothing opens.
        WorkbenchManager.getInstance().markAgreementOpened(title);
        if (TextUtils.isEmpty(url)) {
            return;
        }

        IWebViewService service = Magnet.getService(IWebViewService.class);
        // A missing web view service or a null activity only logs; the driver sees no feedback.
        if (service != null && activity != null) {
            service.openUrl(activity, url);
            QcsLogger.log(TAG, "open " + title + ", url: " + url);
        } else {
            QcsLogger.log(TAG, "WebViewActivityService is null");
        }

    }
}
