// Stand-in for the remote-config SDK's (Horn) change callback: gets whether the config is on and
// its JSON text.
package com.meituan.android.common.horn;

public interface HornCallback {
    void onChanged(boolean enable, String result);
}
