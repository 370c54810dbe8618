package com.meituan.qcs.r.module.homepage.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An agreement the driver is asked to sign: dialog title, body text and the documents it links.
 */
public class AgreementInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("links")
    public List<AgreementLink> links;

    /** One linked document: its title and the page that shows it. */
    public static class AgreementLink {
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
    }
}
