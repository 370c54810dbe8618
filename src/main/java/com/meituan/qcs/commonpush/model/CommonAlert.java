package com.meituan.qcs.commonpush.model;

/** The dialog a push may ask for: title, text, up to two buttons with their jump URLs, and its priority. */
public class CommonAlert {
    public String title;
    public String subTitle;
    public String leftBtnText;
    public String leftBtnJumpUrl;
    public String rightBtnText;
    public String rightBtnJumpUrl;
    public int priority;
}
