/*
 * Defines the contract between Flutter container views and their presenter. A view handles back
 * requests and statistics events, and a presenter bound to an IView receives notification maps.
 */
package com.meituan.qcs.r.module.flutter.view;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.plugins.bean.LXEvent;

import java.util.Map;

public interface FlutterContract {
    interface IView extends BaseView {

        void onBack();

        void onStaticsEvent(@NonNull LXEvent lxEvent);
    }

    interface IPresenter extends BasePresenter<IView> {

        void notifyEvent(@NonNull Map<String, Object> notification);
    }
}
