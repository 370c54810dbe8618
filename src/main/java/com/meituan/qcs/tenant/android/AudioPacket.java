package com.meituan.qcs.tenant.android;

import java.util.List;

/**
 * The agreement settings that AgreementConfig answers: whether agreements are shown, for which
 * app, how they are asked for, and the agreement pages in order.
 */
public interface AudioPacket {
    boolean isEnabled();

    String getAppId();

    int getLimit();

    boolean isRequired();

    boolean isDebugOnly();

    boolean isAutoLogin();

    boolean isHidden();

    @Deprecated
    boolean isRetired();

    List<String> getAgreementUrls();
}
