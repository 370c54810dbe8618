/*
 * Holds string constants for Horn configuration: the names of two Horn configurations and the
 * field keys read from their parsed JSON values, grouped by the Chinese headings above them. The
 * class has no methods, and the only field that is not final is changeQuickRedirect.
 */
package com.sankuai.xm.base.hornconfig;

import com.meituan.robust.ChangeQuickRedirect;

/*
 * @description 存放hornkeyName和各业务字段配置的Key值
 */

public final class HornConfigKeys {
    public static ChangeQuickRedirect changeQuickRedirect;
    // horn配置的Key
    public static final String sdkConfigIosAndroidKey = "mtdx_sdk_config_ios_android";
    public static final String sdkConfigAndroidKey = "mtdx_sdk_config_android";

    // 公共字段Key
    public static final String appIdKey = "appid"; // appID
    public static final String envKey = "env"; // 运行环境
    public static final String uidKey = "uid"; // uid
    public static final String svKey = "sv";
    public static final String svcKey = "svc";

    // 非公共字段Key：action数据的url模糊匹配配置
    public static final String urlWhiteListKey = "url_white_list";
    /**
     * This is the only value here that ends in an underscore, so it reads as the start of a key
     * rather than a whole key.
     */
    public static final String sharkSwitchPrefix = "shark_switch_";

    // http请求的引擎选择key
    public static final String httpEngineKey = "http_engine";

    // trace调用链日志过滤配置key
    public static final String traceRuleKey = "trace_rule";

    // db操作是否使用内存 不使用日志存储
    public static final String dbUseMemoryKey = "db_use_memory";

    // 关闭消息的自动补拉的key
    public static final String closeMessageRepairKey = "close_message_repair";

    // 打开会话列表自动补拉的key
    public static final String openSessionListRepairKey = "open_session_list_repair";

    // hybrid上报白名单
    public static final String knbNativeReportWhitelistKey = "knb_native_report_whitelist";
    // 清楚会话id列表
    public static final String sessionCleanKey = "session_clean";
}
