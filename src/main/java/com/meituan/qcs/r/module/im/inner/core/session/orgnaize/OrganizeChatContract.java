/*
 * Declares the contract that ties the organization chat screen's view, data source and presenter
 * together. The presenter is bound to an OrganizeChatView through BasePresenter and fetches remote
 * data from OrganizeChatDataSource as RxJava Observables. It then hands the results back through
 * the view's show* callbacks.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.im.inner.model.DriverVirtualPhone;

import rx.Observable;

public interface OrganizeChatContract {

    interface OrganizeChatView extends BaseView {
        void showLoading();

        void hideLoading();

        void showAnnouncement(String announcement);

        void showUserDetail(String userId);

        void showGroupDetail(String groupId);

        void showDriverServiceStatus(DriverServiceStatus driverServiceStatus);

        void showGroupName(String groupName);

        void showGroupNotice(String groupNotice);

        void showPhoneCall(String phoneNumber);

        void showToast(String msg);

        /**
         * Returns whether the view consumed the link. OrganizeChatICommonAdapter returns this
         * value directly, and uses the library's default handling only when the view can no longer
         * be reached.
         */
        boolean handleLinkClick(String link);

        void showGroupInfo(String groupName, String groupNotice);

        void showError(String msg);
    }

    interface OrganizeChatDataSource {

        /**
         * IDs arrive as strings. OrganizeChatDataSourceImpl parses the group and user IDs to long
         * for the announcement and detail calls, so those IDs must be numeric.
         */
        Observable<String> getGroupAnnouncement2(String groupId);

        Observable<String> getUserDetailUrl2(String userId);

        Observable<String> getGroupDetailUrl2(String groupId);

        Observable<DriverServiceStatus> getDriverServiceStatusInfo2(String imId);

        Observable<DriverVirtualPhone> getVirtualPhoneNumber2(String fromId, String toId);

    }

    interface OrganizeChatPresenter extends BasePresenter<OrganizeChatView> {

        void showError(int status, String msg);

        void openGroupAnnouncement(String groupId);

        void openUserDetail(String userId);

        void openGroupDetail(String groupId);

        void sendGroupMessage(String mobile, String message);

        boolean isVirtualPhoneEnabled(String mobile);

        void updateMemberState(short childType, long chatId, int counterpartRole);
    }
}
