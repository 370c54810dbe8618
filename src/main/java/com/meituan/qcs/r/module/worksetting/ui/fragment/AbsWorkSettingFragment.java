/*
 * Gives work-setting sections a default loading flag that showLoading and hideLoading toggle and
 * isLoading reads. It starts false. setPresenter ignores the presenter.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.support.v4.app.Fragment;

import com.meituan.qcs.r.module.base.BasePresenter;

/** Base of the work-setting sections; a section starts with no loading shown. */
public abstract class AbsWorkSettingFragment extends Fragment implements FragmentContract.FragmentView {

    protected boolean loading;

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The presenter is ignored, so subclasses that need it must keep it themselves.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
