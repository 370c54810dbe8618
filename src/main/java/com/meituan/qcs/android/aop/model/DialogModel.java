package com.meituan.qcs.android.aop.model;

/** A confirm dialog a server answer asks the app to show. */
public class DialogModel {
    public String title;
    public String content;
    public String positiveText;
    public String positiveUrl;
    public String negativeText;
    public String negativeUrl;
    public int priority;
}
