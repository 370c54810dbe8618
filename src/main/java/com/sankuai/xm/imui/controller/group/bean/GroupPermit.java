package com.sankuai.xm.imui.controller.group.bean;

import com.sankuai.xm.base.tinyorm.Table;

/** One permission of a group: its key (what it governs) and value; one row per group and key. */
@Table(name = "group_permit", unique = {"gid", "permitKey"})
public class GroupPermit {
    public long gid;
    public String permitKey;
    public int permitValue;

    public GroupPermit() {
    }

    public GroupPermit(long gid, String permitKey, int permitValue) {
        this.gid = gid;
        this.permitKey = permitKey;
        this.permitValue = permitValue;
    }
}
