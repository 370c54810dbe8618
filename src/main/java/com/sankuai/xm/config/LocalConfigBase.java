/*
 * Keeps one named configuration, fetched as text from ConfigWrapper, as either a JSONObject or a
 * JSONArray. configure stores the key, the form and the listener, can register this instance for
 * reload callbacks, and then loads at once. loadConfig and reload share one lock on this instance,
 * skip unchanged text, parse the new text, and pass the result to the listener.
 */
package com.sankuai.xm.config;

import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.extend.ConfigReloadable;
import com.sankuai.xm.extendwrapper.ConfigWrapper;
import com.sankuai.xm.log.XmLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户端本地配置文件读取配置
 */
public class LocalConfigBase implements ConfigReloadable {
    /** 配置监听器 */
    public interface ConfigListener {
        /** 配置变化通知 */
        public void onConfigLoaded(String content, JSONObject object, JSONArray array);
    }

    /** 对象形式的配置 */
    protected volatile JSONObject objectConfig;

    /** 数组形式的配置 */
    protected volatile JSONArray arrayConfig;

    /** 外部监听器 */
    protected ConfigListener listener;

    /** 配置文件名 */
    protected String configKey;

    /** 是否数组形式 */
    protected boolean isArrayConfig;

    /** 已经载入的字串 */
    protected String loadedContent;

    public LocalConfigBase() {
        configKey = "";
        loadedContent = "";
        arrayConfig = new JSONArray();
        objectConfig = new JSONObject();
    }

    /**
     * 加载配置文件
     *
     * @param key          配置文件名
     * @param isArrayVal   是否用 JSONArray 表示此配置文件
     * @param needListener 是否需要监听外部配置修改
     *
     */
    public final void load(String key, boolean isArrayVal, boolean needListener) {
        configure(key, isArrayVal, needListener, null);
    }

    /**
     * 加载配置文件
     *
     * @param key          配置文件名
     * @param isArrayVal   是否用 JSONArray 表示此配置文件
     * @param needListener 是否需要监听外部配置修改
     * @param l            监听器
     *
     */
    public final void configure(String key, boolean isArrayVal, boolean needListener, ConfigListener l) {

        if (needListener) {
            ConfigWrapper.getInstance().unregisterListener(this);
            ConfigWrapper.getInstance().registerListener(this);
        }

        // Setting these under the same lock that loadConfig holds means a concurrent reload sees
        // the key, form and listener from one call.
        synchronized (LocalConfigBase.this) {
            this.configKey = key;
            this.isArrayConfig = isArrayVal;
            this.listener = l;
        }

        loadConfig();
    }

    /**
     * 加载配置
     */
    public final void loadConfig() {
        try {
            synchronized (LocalConfigBase.this) {
                String content = ConfigWrapper.getInstance().getConfig(configKey);

                // 配置文件没有变化
                if (StringUtil.isEqual(content, loadedContent)) {
                    // Unchanged text returns before any parsing, so the listener hears only of
                    // changes.
                    return;
                }

                // 加载配置
                try {
                    // Only the field for the chosen form is replaced; the other keeps its earlier
                    // value.
                    if (isArrayConfig) {
                        arrayConfig = new JSONArray(content);
                    } else {
                        objectConfig = new JSONObject(content);
                    }
                } catch (Exception e) {
                    // Text that fails to parse resets both forms to empty, yet is still stored
                    // below, so the same bad text is not parsed again.
                    arrayConfig = new JSONArray();
                    objectConfig = new JSONObject();
                }

                loadedContent = content;
                // The listener runs while the lock is held; anything it throws is logged below,
                // after loadedContent has been updated.
                notifyListener();
            }
        } catch (Exception e) {
            XmLog.error(e, "LocalConfigBase::load");
        }
    }

    /**
     * 通知监听者
     */
    public void notifyListener() throws Exception {
        // Reading the field once means the null check and the call use the same listener.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigLoaded(loadedContent, objectConfig, arrayConfig);
        }
    }

    /**
     * 更新配置
     */
    @Override
    public final void reload() {
        // Re-reads the current key and notifies only if its text differs from the last load.
        loadConfig();
    }
}
