// Stand-in for the exception reporting SDK's report option: the category a report is filed under.
package com.meituan.android.common.tcreporter;

import com.meituan.robust.ChangeQuickRedirect;

public class ReportOption {
    public static ChangeQuickRedirect patchRedirect;
    public final String category;

    public ReportOption(String category) {
        this.category = category;
    }

    /** An option that only names the category. */
    public static class Category extends ReportOption {
        public Category(String category) {
            super(category);
        }
    }
}
