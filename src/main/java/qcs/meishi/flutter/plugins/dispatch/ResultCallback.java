/*
 * Reply sink a handler uses to finish a call with a result, an error or not-implemented, each
 * marked for the UI thread.
 */
package qcs.meishi.flutter.plugins.dispatch;

import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

public interface ResultCallback<T> {
    @UiThread
    void success(@Nullable T result);

    @UiThread
    void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails);

    @UiThread
    void notImplemented();
}
