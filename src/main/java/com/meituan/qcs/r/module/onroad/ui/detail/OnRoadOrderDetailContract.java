package com.meituan.qcs.r.module.onroad.ui.detail;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;

/**
 * Contract between the on-road order detail page and its presenter. The activity implements View2,
 * and Presenter drives it.
 */
public interface OnRoadOrderDetailContract {
    interface View2 extends BaseView {

        /**
         * 显示加载对话框
         */
        void showLoading();

        /**
         * 隐藏加载对话框
         */
        void hideLoading();

        /**
         * 显示订单详情
         *
         * @param orderInfo 订单详情
         */
        void showOrderInfo(@NonNull OrderInfo orderInfo);

        /**
         * 显示服务端返回错误
         *
         * @param msg 错误信息
         */
        void showError(@NonNull String msg);

        /**
         * 打开/关闭连续单成功
         *
         * @param open 开/关
         */
        void onSwitchResult(boolean open);

        /**
         * 打开/关闭连续单失败
         *
         * @param open         开/关
         * @param errorMessage 错误信息
         */
        void onSwitchFailed(boolean open, String errorMessage);

        /**
         * 隐藏连续单订单信息
         */
        void hideChainOrder();

        /**
         * 退出详情页
         */
        void closePage();
    }

    /**
     * The view is attached through onAttachView in onCreate and detached in onDestroy. After the
     * detach, the presenter should not call the view.
     */
    interface Presenter extends BasePresenter<OnRoadOrderDetailContract.View2> {

        /**
         * Called from the positive button of the error dialog.
         */
        void hideLoading();

        /**
         * 打开/关闭连续单
         *
         * @param on true打开 false关闭
         */
        void setSwitchState(boolean on);
    }

    interface View {
    }
}
