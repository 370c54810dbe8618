package com.meituan.qcs.r.module.homepage.legal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.homepage.model.AgreementInfo;

/**
 * The legal agreement contract of the homepage: the view shows the agreement dialog, the
 * presenter decides from the driver's signature flag whether it is needed and signs on agree.
 */
public interface ExceptionListener {

    interface View extends BaseView {
        void showAgreementDialog(@NonNull String guid, @Nullable AgreementInfo agreementInfo);
    }

    interface Presenter extends BasePresenter<View> {
        /** The driver status' legal agreement signature flag. */
        void onLegalSignature(int legalAgreementSignature);

        /** The driver tapped agree on the dialog built for guid. */
        void onAgreeLegal(@NonNull String guid);
    }
}
