package com.meituan.qcs.r.user.bean;

/**
 * The account login result: account id, its token and the company code.
 */
public class MtInfo {
    public String mtId;
    public String mtToken;
    public String companyCode;

    public MtInfo(String mtId, String mtToken, String companyCode) {
        this.mtId = mtId;
        this.mtToken = mtToken;
        this.companyCode = companyCode;
    }
}
