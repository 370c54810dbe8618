/*
 * Keeps a per-Activity registry of EH environments: an environment binds itself to its Activity
 * when constructed, the page fragment unbinds it on destroy, and callers holding any context look
 * up the environment of the Activity behind it. The map holds its Activity keys weakly, so an
 * entry can go away once its Activity is collected even if never unbound.
 */
package com.sankuai.ehcore.module.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Finds the EH environment bound to an Activity (or to a context that wraps one).
 */
public final class EhActivityUtils {
    private static final Map<Activity, EHEnvironment> ENVIRONMENTS = new WeakHashMap<>();

    private EhActivityUtils() {
    }

    /**
     * A null env removes the binding; a null activity is ignored.
     */
    public static synchronized void bind(Activity activity, EHEnvironment env) {
        if (activity != null) {
            if (env == null) {
                ENVIRONMENTS.remove(activity);
            } else {
                ENVIRONMENTS.put(activity, env);
            }
        }
    }

    public static synchronized EHEnvironment find(Activity activity) {
        return activity == null ? null : ENVIRONMENTS.get(activity);
    }

    /** Unwraps context wrappers until an Activity is found. */
    public static EHEnvironment find(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return find((Activity) c);
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the walk stops there with
            // null.
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }
}
