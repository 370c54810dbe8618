package com.meituan.qcs.android.aop.model;

/** A web page a server answer asks the app to open. */
public class WebPageModel {
    public String url;
}
