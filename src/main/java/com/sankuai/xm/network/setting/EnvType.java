/*
 * Three IM server environments, each holding a fixed Chinese display label returned by
 * getDescription.
 */
package com.sankuai.xm.network.setting;

/** The IM server environments. */
public enum EnvType {
    ENV_TEST("测试环境"), ENV_STAGING("预发环境"), ENV_RELEASE("线上环境");

    private final String description;

    EnvType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
