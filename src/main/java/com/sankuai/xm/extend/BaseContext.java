package com.sankuai.xm.extend;

import android.content.SharedPreferences;

/** Where the SDK keeps its settings. */
public interface BaseContext {
    SharedPreferences getSharedPreferences();
}
