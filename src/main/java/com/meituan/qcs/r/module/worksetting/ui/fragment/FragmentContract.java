package com.meituan.qcs.r.module.worksetting.ui.fragment;

import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.worksetting.model.OrderTypeSetting;

/** A work-setting section: shows loading, the result of a setting update, and the order type. */
public interface FragmentContract {

    interface FragmentView extends BaseView {
        void showLoading();

        void hideLoading();

        void onLoadSucceeded(Object response);

        void onLoadFailed(ApiException e);

        void onSettingLoaded(OrderTypeSetting orderTypeSetting);

        void showOrderType(OrderTypeSetting orderType);
    }
}
