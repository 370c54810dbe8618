/*
 * The no-argument constructor presets category 1; the int constructor accepts any category, such
 * as 9, for the same personal_msg table.
 */
package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.Table;

/** One-to-one chat messages (categories 1 and 9). */
@Table(name = "personal_msg", unique = {"msgUuid"})
public class PersonalDBMessage extends DBMessage {
    public PersonalDBMessage() {
        setCategory(1);
    }

    public PersonalDBMessage(int category) {
        setCategory(category);
    }
}
