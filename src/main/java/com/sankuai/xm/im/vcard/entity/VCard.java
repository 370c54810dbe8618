package com.sankuai.xm.im.vcard.entity;

/** The business card of a user, group or public account (infoType 1, 2, 3). */
public class VCard {
    public long infoId;
    public short infoType;
    public String name;
    public String avatarUrl;
    public String description;
    public short status;
    public long timestamp;
    public String extension;
}
