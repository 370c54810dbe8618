/*
 * Carries share content between components as a Parcelable. The public constructor fills the four
 * display fields, and the other three stay null or zero until set directly. Writing and reading go
 * field by field in one fixed order, so the parcel constructor and writeToParcel must change
 * together.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What to share: title, text, link and image; for a mini program also its id (p), page path (o)
 * and type (q).
 */
public class ShareBaseBean implements Parcelable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String p;
    public String o;
    public int q;

    public ShareBaseBean(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four display strings, then p, o and q. Any
     * mismatch shifts every later field.
     */
    protected ShareBaseBean(Parcel in) {
        title = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        p = in.readString();
        o = in.readString();
        q = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(p);
        dest.writeString(o);
        dest.writeInt(q);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by name to rebuild beans from a parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ShareBaseBean> CREATOR = new Creator<ShareBaseBean>() {
        @Override
        public ShareBaseBean createFromParcel(Parcel in) {
            return new ShareBaseBean(in);
        }

        @Override
        public ShareBaseBean[] newArray(int size) {
            return new ShareBaseBean[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out content and the three extra fields.
        return "ShareBaseBean{title=" + title + ", url=" + url + ", image=" + imageUrl + "}";
    }
}
