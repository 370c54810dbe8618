// Stand-in for the code-log SDK (business code logs): it keeps the app config; logs go to the
// Android log tagged with the app id.
package com.dianping.codelog;

import android.content.Context;
import android.util.Log;

public final class CodeLog {
    private static CodeLogConfig config;

    private CodeLog() {
    }

    public static void init(Context context, CodeLogConfig codeLogConfig) {
        config = codeLogConfig;
    }

    public static void i(String tag, String message) {
        CodeLogConfig c = config;
        Log.i("CodeLog", (c == null ? "" : c.getAppId() + " ") + tag + ": " + message);
    }
}
