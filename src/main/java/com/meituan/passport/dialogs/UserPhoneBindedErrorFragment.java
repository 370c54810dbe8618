/*
 * Shows a three-choice dialog and reports the pick through the subject that showForResult returns.
 * Each button routes to a static handler that passes its CHOICE_ constant to choose, which emits
 * it, completes the subject and dismisses; cancelling completes it with no value.
 */
package com.meituan.passport.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.passport.R;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells the user the phone number is already bound to another account and offers three ways on;
 * showForResult emits the chosen one (CHOICE_*) and completes, or completes without one when the
 * dialog is cancelled.
 */
public class UserPhoneBindedErrorFragment extends DialogFragment {
    public static final int CHOICE_FIRST = 1;
    public static final int CHOICE_SECOND = 2;
    public static final int CHOICE_THIRD = 3;
    /**
     * A PublishSubject delivers only to observers already subscribed, so callers must subscribe to
     * the returned Observable before a button is pressed; a re-created fragment gets a new subject
     * the old subscriber never sees.
     */
    private final PublishSubject<Integer> choice = PublishSubject.create();

    public static Observable<Integer> showForResult(String message, FragmentActivity activity) {
        UserPhoneBindedErrorFragment fragment = new UserPhoneBindedErrorFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "phone_binded").commitAllowingStateLoss();
        return fragment.choice.asObservable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passport_fragment_phone_binded, container, false);
        ((TextView) view.findViewById(R.id.passport_phone_binded_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.passport_phone_binded_first).setOnClickListener(PhoneBindedErrorFirstClickListener.create(this));
        view.findViewById(R.id.passport_phone_binded_second).setOnClickListener(PhoneBindedErrorSecondClickListener.create(this));
        view.findViewById(R.id.passport_phone_binded_third).setOnClickListener(PhoneBindedErrorThirdClickListener.create(this));
        return view;
    }

    @Override
    public void onCancel(android.content.DialogInterface dialog) {
        // A back press or outside tap gives subscribers onCompleted alone, which is how they tell
        // a cancel from a choice.
        super.onCancel(dialog);
        choice.onCompleted();
    }

    /**
     * The value goes out before completion; once completed, further emissions are ignored, so a
     * second tap does not change the result.
     */
    private void choose(int which) {
        choice.onNext(which);
        choice.onCompleted();
        dismissAllowingStateLoss();
    }

    public static void onFirstViewClick(UserPhoneBindedErrorFragment fragment, View view) {
        fragment.choose(CHOICE_FIRST);
    }

    public static void onSecondViewClick(UserPhoneBindedErrorFragment fragment, View view) {
        fragment.choose(CHOICE_SECOND);
    }

    public static void onThirdViewClick(UserPhoneBindedErrorFragment fragment, View view) {
        fragment.choose(CHOICE_THIRD);
    }
}
