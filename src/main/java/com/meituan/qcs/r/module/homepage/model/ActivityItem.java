package com.meituan.qcs.r.module.homepage.model;

import com.google.gson.annotations.SerializedName;

/**
 * One activity of the workbench carousel: its name and icon, the page it opens, and the alias
 * its "new" red dot is kept under.
 */
public class ActivityItem {
    @SerializedName("name")
    public String name;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("alias")
    public String alias;
}
