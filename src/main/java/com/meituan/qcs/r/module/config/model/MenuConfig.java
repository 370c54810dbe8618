package com.meituan.qcs.r.module.config.model;

/** The order page's menu settings in the remote config ("menu"). */
public class MenuConfig {
}
