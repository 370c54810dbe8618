package com.meituan.android.common.locate.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Work for a background thread: toRunnable() gives a Runnable that runs doInBackground there and
 * then onPostExecute with its result on the main thread; a throw goes to onError instead.
 */
public abstract class BackgroundTask<Result> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Void... params);

    public void onPostExecute(Result result) {
    }

    /** A throw of doInBackground; by default handed to onPostException. */
    public void onError(Throwable t) {
        onPostException(t);
    }

    public void onPostException(Throwable t) {
    }

    /** Runs the task on the SDK's network pool. */
    public void execute() {
        TaskExecutor2.getInstance().execute(toRunnable());
    }

    public Runnable toRunnable() {
        return () -> {
            try {
                final Result result = doInBackground();
                MAIN.post(() -> onPostExecute(result));
            } catch (Throwable t) {
                onError(t);
            }
        };
    }
}
