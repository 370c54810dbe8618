// Stand-in for the code-log SDK's app config.
package com.dianping.codelog;

import org.json.JSONObject;

public abstract class CodeLogConfig {
    public abstract String getUnionId();

    public abstract JSONObject getOptionalData();

    public abstract String getAppId();
}
