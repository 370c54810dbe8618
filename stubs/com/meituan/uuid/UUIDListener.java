// Stand-in for the device-identifier SDK's listener: told the identifier once it is known.
package com.meituan.uuid;

import android.content.Context;

public interface UUIDListener {
    void notify(Context context, String uuid);
}
