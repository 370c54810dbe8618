/*
 * Sends a signal to another process through a content provider. notifyMultiProcess starts a named
 * background thread and returns at once, with no result. That thread builds a Uri from the process
 * name with PassportContentProvider.buildUri and calls update on it through the context's
 * ContentResolver. Any Throwable on the worker thread is caught and dropped. As elsewhere,
 * PatchProxy may divert each method to a replacement before its body runs.
 */
package com.meituan.passport;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.ThreadCreator;

public final class MultiProcessNotifier {
    public static ChangeQuickRedirect patchRedirect;
    public static void notifyMultiProcess(final Context context, @NonNull final String processName) {
        if (PatchProxy.isSupport(new Object[]{context, processName}, null, patchRedirect, true, "e4cb10a9f66affc17b2f81d664bd8240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, processName}, null, patchRedirect, true, "e4cb10a9f66affc17b2f81d664bd8240");
            return;
        }
        ThreadCreator.newThread("multi_process_notify", new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9d4afb3aa2d7202c6a517d72f861dd0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9d4afb3aa2d7202c6a517d72f861dd0");
                    return;
                }
                try {
                    // The update passes null values, selection and arguments, so the request holds
                    // nothing but the Uri. A null context skips the update but still prints the
                    // log line.
                    Uri  uri = PassportContentProvider.buildUri(processName,1);
                    if(context!=null) {
                        context.getContentResolver().update(uri, null, null, null);
                    }
                    System.out.println("multi_process_notify");
                }catch (Throwable e){
                }
            }
        }).start();
    }
}
