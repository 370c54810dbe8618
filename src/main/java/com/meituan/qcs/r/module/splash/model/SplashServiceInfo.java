package com.meituan.qcs.r.module.splash.model;

import java.util.List;

/**
 * The service agreement shown before first use: a title, a text and the linked documents.
 */
public class SplashServiceInfo {
    public String title;
    public String content;
    public List<SplashServiceItem> items;

    public static class SplashServiceItem {
        public String text;
        public String url;
    }
}
