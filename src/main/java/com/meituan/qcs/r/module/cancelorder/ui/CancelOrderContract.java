/*
 * Declares the view and presenter pair for the cancel-order screen. The presenter loads the cancel
 * notice and sends the cancel request, then tells the view which state to show: loading, notice,
 * requesting, failure, liability, pre-order cancelled or closed.
 */
package com.meituan.qcs.r.module.cancelorder.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.cancel.CancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;

/**
 * @description 取消 Contract
 */
public interface CancelOrderContract {
  /**
   * Passive screen that the presenter drives, one method per display state.
   */
  interface CancelOrderView extends BaseView {
    void showCancelNotice(@NonNull CancelInfo cancelOrderResponse);

    void showCancelRequesting();

    void showCancelFailed();

    void finishPage();

    void showErrorMessage(@NonNull String message);

    void showPreOrderCancelled();

    void showLoading();

    void showLiability(@Nullable OrderCancelLiability liability);
  }

  interface CancelOrderActions extends BasePresenter<CancelOrderView> {
    void loadLiability();

    /**
     * The presenter treats code as the tag id placed in the cancel request.
     */
    void requestCancelOrder(int code, String message);
  }
}
