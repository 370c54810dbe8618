/*
 * Turns a file into a URI that can be handed to other apps: a FileProvider content URI on Android
 * 7.0 (N) and later, and a plain file URI before that. The authority is the application package
 * name plus ".fileprovider", so for package a.b it is a.b.fileprovider. A FileProvider with that
 * authority is needed for the N path.
 */
package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class FileUriUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String fileProviderSuffix = ".fileprovider";

    public static Uri getFileUri(@NonNull Context context, @NonNull File imageFile) {
        if (PatchProxy.isSupport(new Object[]{context, imageFile}, null, changeQuickRedirect, true,
                "b7e9b01324e40f643553844effa04130", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{context, imageFile}, null,
                    changeQuickRedirect,
                    true, "b7e9b01324e40f643553844effa04130");
        }

        String authority = context.getApplicationContext().getPackageName() + fileProviderSuffix;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, imageFile);
        } else {
            return Uri.fromFile(imageFile);
        }
    }
}
