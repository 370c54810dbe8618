package com.meituan.ai.speech.embedtts.utils

import android.content.Context
import android.content.pm.PackageManager

/** True when the app holds every one of the permissions. */
fun hasPermissions(context: Context, vararg permissions: String): Boolean {
    return permissions.all { context.checkCallingOrSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}
