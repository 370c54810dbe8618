package com.meituan.qcs.driver.user;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The account session's ids and tokens, kept in their own preference file so they outlive the
 * process; the driver session falls back to them when its cached driver lacks a value. Writes
 * are committed at once, so a read right after sees them. The account id is the uid: one key holds
 * both, so the signed-in driver has his id before the driver record carries one.
 */
final class SessionStore {
    private static final String NAME = "qcs_driver_session";
    private static final String MT_ID = "mt_id";
    private static final String MT_TOKEN = "mt_token";
    private static final String COMPANY_CODE = "company_code";

    private SessionStore() {
    }

    private static PreferenceStore store() {
        return PreferenceStore.getInstance(NAME);
    }

    static String getUid() {
        return getMtId();
    }

    static void setUid(String uid) {
        setMtId(uid);
    }

    static String getMtId() {
        return store().getString(MT_ID, "");
    }

    static void setMtId(String mtId) {
        store().commitString(MT_ID, mtId);
    }

    static String getMtToken() {
        return store().getString(MT_TOKEN, "");
    }

    static void setMtToken(String token) {
        store().commitString(MT_TOKEN, token);
    }

    static String getCompanyCode() {
        return store().getString(COMPANY_CODE, "");
    }

    static void setCompanyCode(String code) {
        store().commitString(COMPANY_CODE, code);
    }

    static void clear() {
        for (String key : new String[]{MT_ID, MT_TOKEN, COMPANY_CODE}) {
            store().remove(key);
        }
    }
}
