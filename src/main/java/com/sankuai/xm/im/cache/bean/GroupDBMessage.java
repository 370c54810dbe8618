/*
 * Rows of group_msg; the no-argument constructor presets category 2, which setCategory can still
 * change.
 */
package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.Table;

/** Group chat messages (category 2). */
@Table(name = "group_msg", unique = {"msgUuid"})
public class GroupDBMessage extends DBMessage {
    public GroupDBMessage() {
        setCategory(2);
    }
}
