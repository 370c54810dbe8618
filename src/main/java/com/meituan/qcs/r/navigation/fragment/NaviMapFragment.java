/*
 * Creates a Tencent-type NaviView as the fragment's whole view and forwards each lifecycle step to
 * it: create, start, resume, pause, stop, state saving and view destruction. On the way up super
 * runs first; on the way down the view goes first, so teardown mirrors setup in reverse.
 */
package com.meituan.qcs.r.navigation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.android.navi.NaviView;

/** Hosts the in-app navigation map view and hands it the fragment's lifecycle. */
public class NaviMapFragment extends Fragment {
    public NaviView naviView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // naviView is assigned only here, and onStart, onResume, onPause, onStop and onDestroyView
        // use it unchecked, so they rely on this having run.
        naviView = new NaviView(inflater.getContext(), NaviView.TYPE_TENCENT);
        naviView.onCreate(savedInstanceState);
        return naviView;
    }

    public NaviView getNaviView() {
        return naviView;
    }

    @Override
    public void onStart() {
        super.onStart();
        naviView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onPause() {
        naviView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        naviView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check lets state be saved even if onCreateView never ran.
        if (naviView != null) {
            naviView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed with the fragment's view; the field still refers to it afterwards.
        naviView.destroyNaviView(false);
        super.onDestroyView();
    }
}
