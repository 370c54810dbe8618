package com.meituan.qcs.r.module.evaluation.api;

import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.r.module.bean.order.OrderInfo;

public interface EvaluationLauncher {

    /**
     * Gets a single onCompleted call, with no result passed back.
     */
    interface Callback2 {
        void onCompleted();
    }

    /**
     * 使用 fragment 打开运营评价
     *
     * @param fragment 宿主 fragment
     * @param containerResId 子 fragment 所使用的 container 的 Id
     * @param orderInfo 订单信息
     * @param callback 留评价成功后的回调
     */
    void openFragmentForOrder(Fragment fragment, @IdRes int containerResId, OrderInfo orderInfo, @Nullable Callback2 callback);

    /**
     * 使用 activity 打开运营评价
     *
     * @param activity 宿主 activity
     * @param containerResId 宿主 activity 留给评论使用的 container 的 ID
     * @param orderInfo 订单信息
     * @param callback 留评价成功后的回调
     */
    void openActivityForOrder(FragmentActivity activity, @IdRes int containerResId, OrderInfo orderInfo, @Nullable Callback2 callback);

    /**
     * These two overloads take no container id and no order.
     */
    void openFragment(Fragment fragment);

    void openActivity(FragmentActivity activity);
}
