package com.meituan.qcs.r.module.homepage.helper;

import android.support.annotation.LayoutRes;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * Helpers of the homepage views.
 */
public final class HomepageHelper {
    private HomepageHelper() {
    }

    public static final class ViewStyleHelper {
        private ViewStyleHelper() {
        }

        /**
         * The A/B switch of the workbench activity carousel: on, each page's items share the
         * width by their number (span 1 to 4); off, every page is laid out as 4 items.
         */
        public static final class AbTestSwitch {
            /** Default-store key the switch is kept under (off until set). */
            public static final String KEY = "homepage_activity_item_ab_switch";

            private AbTestSwitch() {
            }

            public static boolean isEnabled() {
                return PreferenceStore.getDefault().getBoolean(KEY, false);
            }

            /** Spans 1 and 2 give wide items (icon beside the name), 3 and 4 narrow ones. */
            @LayoutRes
            public static int getLayoutId(int span) {
                return span <= 2 ? R.layout.homepage_activity_item_wide : R.layout.homepage_activity_item;
            }
        }
    }
}
