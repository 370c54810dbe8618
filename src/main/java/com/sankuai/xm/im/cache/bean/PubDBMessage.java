/*
 * The no-argument constructor presets category 3; the int constructor accepts others, such as 10
 * or 11, for the same pub_msg table.
 */
package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.Table;

/** Public-account messages (categories 3, 10 and 11). */
@Table(name = "pub_msg", unique = {"msgUuid"})
public class PubDBMessage extends DBMessage {
    public PubDBMessage() {
        setCategory(3);
    }

    public PubDBMessage(int category) {
        setCategory(category);
    }
}
