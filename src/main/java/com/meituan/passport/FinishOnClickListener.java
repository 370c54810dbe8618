/*
 * Builds a click listener bound to a LoginActivity.TitleBar. On a click it first gives any
 * registered PatchProxy patch the chance to handle it, and otherwise logs a click event and
 * finishes the title bar's activity. Two patch checks run in turn: first this listener's own, then
 * the owner's static one with owner passed as the first argument. Whichever one matches ends the
 * click there.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.utils.StatisticsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * On click, reports a statistics event and then calls finishAndNotify on owner.activity.
 */
public final class FinishOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * The title bar's activity field is read at click time, not at construction, so the activity
     * finished is whichever one the title bar holds when the click arrives.
     */
    private final LoginActivity.TitleBar owner;

    @Override
    public void onClick(final View v) {
       if(PatchProxy.isSupport(new Object[]{v},
            this,redirect,false,
            "808641551037bf66408f58ad109d9854",4611686018427387906L)) {
         PatchProxy.accessDispatch(new Object[]{v},
            this,redirect,false,
            "808641551037bf66408f58ad109d9854");
        return;
    }
        LoginActivity.TitleBar owner = this.owner;
        // the owner's own hotfix dispatch for this click
        if(PatchProxy.isSupport(new Object[]{owner,v},
            null,LoginActivity.TitleBar.redirect,true,
            "58fa291e6405765bf89edc3660e19ee0",4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{owner,v},
            null,LoginActivity.TitleBar.redirect,true,
            "58fa291e6405765bf89edc3660e19ee0");
        return;
    }
        // The report is sent before finishAndNotify, so it goes out while owner.activity is still
        // unfinished.
        StatisticsUtils.reportClick(owner.activity, "b_gjapgn91", "c_hvcwz3nv");
        owner.activity.finishAndNotify();
    }

    public FinishOnClickListener(final LoginActivity.TitleBar owner) {
        this.owner = owner;
    }

    /**
     * Factory that returns a new listener wrapping owner on each call unless a patch answers
     * first; owner is not checked for null here.
     */
    public static View.OnClickListener create(final LoginActivity.TitleBar owner){
       if(PatchProxy.isSupport(new Object[]{owner},
            null,redirect,true,
            "380f193b05567e18088b7fa49f07ac5a",4611686018427387904L)) {
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner},
            null,redirect,true,
            "380f193b05567e18088b7fa49f07ac5a");
    }
        return new FinishOnClickListener(owner);
    }
}
