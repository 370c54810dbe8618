package com.sankuai.xm.base.db;

/** Name suffix and schema version of the SDK's message database. */
public class DbConfig {
    public String nameSuffix = "_message_db.db";
    public int version = 1;
}
