package com.sankuai.xm.extend;

/** Something that re-reads its configuration when the configuration source changes. */
public interface ConfigReloadable {
    void reload();
}
