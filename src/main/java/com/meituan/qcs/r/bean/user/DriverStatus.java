package com.meituan.qcs.r.bean.user;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's status as the server reports it; the homepage reads the legal agreement
 * signature flag from it.
 */
public class DriverStatus {
    @SerializedName("legalAgreementSignature")
    public int legalAgreementSignature;
}
