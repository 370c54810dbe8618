package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.im.message.bean.Message;

/** A message as stored in one of the message tables (personal, group, public). */
public abstract class DBMessage extends Message {
}
