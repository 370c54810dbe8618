package com.meituan.qcs.r.module.detection.model;

/**
 * One problem found by the self-check: the text shown, and what tapping it does (actionType
 * PERMISSION, GPS, POSITION, ACCURACY or NETWORK opens a settings page; jumpUrl a link).
 */
public class AbnormalDetail {
    public String message;
    public String actionType;
    public String jumpUrl;

    public AbnormalDetail(String message, String actionType, String jumpUrl) {
        this.message = message;
        this.actionType = actionType;
        this.jumpUrl = jumpUrl;
    }
}
