/*
 * Forwards each completed edit of the city search box to SelectCityActivity.applySearchKeyword,
 * which sets the visibility of the results and the clear button and then runs the filter; the
 * other two watcher hooks do nothing.
 */
package com.meituan.qcs.r.module.searchpoi.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SearchKeywordWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SelectCityActivity activity;

    public SearchKeywordWatcher(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Object[] objArr = {s};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "29c416cabc18e69b44680b2995840ecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "29c416cabc18e69b44680b2995840ecf");
            return;
        }
        // Only afterTextChanged acts, so the filter sees the whole text after each edit, including
        // the empty string left by the clear button.
        SelectCityActivity.applySearchKeyword(this.activity, s.toString());
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
