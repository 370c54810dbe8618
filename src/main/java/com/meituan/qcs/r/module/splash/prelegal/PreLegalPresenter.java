/*
 * Drives the pre-legal page by passing the legal-agreement info from the SplashConfig service to
 * the view. The constructor looks up that service through ServiceLocator and registers itself with
 * the view. Attaching then calls loadConfig, which hands the info, or null when no config was
 * found, to dispatchConfig. setMockLegalAgreed only writes a preference flag, and detaching clears
 * the subscription set.
 */
package com.meituan.qcs.r.module.splash.prelegal;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.splash.SplashConfig;
import com.meituan.qcs.r.module.splash.model.SplashServiceInfo;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Presenter of the pre-legal page.
 */

public final class PreLegalPresenter implements PreLegalContract.Presenter {
  /**
   * Patch slot checked at the start of every method; if PatchProxy reports a patch, that patch
   * runs and the body is skipped.
   */
  public static ChangeQuickRedirect patchRedirect;

  private PreLegalContract.View view;
  private PreLegalContract.Router router;

  private SplashConfig config;
  private rx.subscriptions.CompositeSubscription subscriptions;

  public PreLegalPresenter(final PreLegalContract.View view, PreLegalContract.Router router) {
    Object[] objArr = {view, router};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a85ee0b7bd8284d8a9d767b6a515ebc7", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a85ee0b7bd8284d8a9d767b6a515ebc7");
      return;
    }
    subscriptions = new rx.subscriptions.CompositeSubscription();
    // Looked up once here; loadConfig tests it for null and then passes null on to the view.
    config = ServiceLocator.getService(SplashConfig.class);
    this.view = view;
    this.router = router;
    // Called last, so all fields are set before the view can call back into this presenter.
    this.view.setPresenter(this);
  }

  @Override
  public void onAttachView(final PreLegalContract.View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a5163b0dfa998ec7eaef54cfd98d55b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a5163b0dfa998ec7eaef54cfd98d55b");
    } else {
      // The argument is ignored, and the config goes to the view held from the constructor.
      loadConfig();
    }
  }

  @Override
  public void onDetachView(final PreLegalContract.View view) {
    Object[] objArr = {view};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "138549dfe4878126317f5f729c353991", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "138549dfe4878126317f5f729c353991");
    } else if (subscriptions != null) {
      subscriptions.clear();
    }
  }

  /**
   * 数据载入完毕时，调用此方法
   */
  private void dispatchConfig(SplashServiceInfo info) {
    Object[] objArr = {info};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7f8e327232154a62da81c0fa5c0c49b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7f8e327232154a62da81c0fa5c0c49b");
      return;
    }
    // Skipped when no view is held, so the info is dropped rather than shown.
    if (view != null) {
      view.showConfig(info);
    }
  }

  @Override
  public void setMockLegalAgreed() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e2dc4d88294557e2818609c3e655b6a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e2dc4d88294557e2818609c3e655b6a");
    } else {
      // Stores true under this key in the default store; no code here sets it back to false.
      PreferenceStore.getDefault().putBoolean("qcs_pre_agreement_mock_legal", true);

    }

  }

  @Override
  public void loadConfig() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d5f3b61ba1fe807afdef0594938b6f8", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d5f3b61ba1fe807afdef0594938b6f8");
      return;
    }
    // A missing config still reaches the view as null, so showConfig must accept a null info.
    if (config != null) {
      dispatchConfig(config.getLegalInfo());
    } else {
      dispatchConfig(null);
    }

  }
}
