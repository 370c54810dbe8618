/*
 * Turns API error code 101055 into a retry prompt: the error is reported to the exception monitor,
 * a tips dialog with continue and cancel listeners is shown, and the caller gets the shared
 * subject instead of the error. Other codes pass through as an error Observable. The static
 * onRetryClick subscribes that subject to a fresh source Observable so the retried result reaches
 * every waiting caller, and onCancelClick completes it. The subject field is the state linking
 * handleApiException to these click methods.
 */
package com.meituan.passport.handler.resume;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.passport.dialogs.SimpleTipsWithContinueButton;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.monitor.ExceptionMonitor;
import com.meituan.passport.utils.Analytics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

public final class ResumeRetryHandler<T> extends ApiExceptionHandler<T> {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Returned for every 101055 this instance handles and replaced once it has terminated. Repeated
     * errors while it is pending therefore share one subject, and its outcome reaches all of their callers.
     */
    rx.subjects.PublishSubject<T> subject;
    /**
     * May be null; onRetryClick then subscribes nothing and the subject stays pending.
     */
    SubjectSource<T> source;

    /**
     * getSource is called again on every retry click, and the returned Observable feeds the
     * current subject.
     */
    public interface SubjectSource<T> {
        Observable<T> getSource();
    }

    public ResumeRetryHandler(FragmentActivity fragmentActivity, SubjectSource<T> subjectSource) {
        super(fragmentActivity);
        Object[] objArr = new Object[]{fragmentActivity, subjectSource};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ade939edd29d267c8b8ca00c81cbd4f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ade939edd29d267c8b8ca00c81cbd4f9");
            return;
        }
        // Created up front so the first 101055 can test hasCompleted and hasThrowable without a
        // null check.
        this.subject = rx.subjects.PublishSubject.create();
        this.source = subjectSource;
    }

    @Override
    public final Observable<T> handleApiException(ApiException apiException, FragmentActivity fragmentActivity) {
        Object[] objArr = new Object[]{apiException, fragmentActivity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a97c5f2fe837f17e09ae71d67934a6bf", 4611686018427387904L)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a97c5f2fe837f17e09ae71d67934a6bf");
        } else if (apiException.code != 101055) {
            return Observable.error(apiException);
        } else {
            ExceptionMonitor.getInstance().report(apiException);
            // A terminated PublishSubject only repeats its terminal event to new subscribers, so
            // it is replaced: after a cancel completed it, the next 101055 gets a live subject
            // instead of an immediately empty stream.
            if (this.subject.hasCompleted() || this.subject.hasThrowable()) {
                this.subject = rx.subjects.PublishSubject.create();
            }
            SimpleTipsWithContinueButton.Builder builder = SimpleTipsWithContinueButton.Builder.create();
            builder.message = apiException.getMessage();
            // Both listeners are created with this handler and the activity, the same pair the
            // static click methods take as arguments.
            builder.continueListener = ClickCompleteListener.create(this, fragmentActivity);
            builder.cancelListener = ClickDismissListener.create(this, fragmentActivity);
            SimpleTipsWithContinueButton button = builder.build();
            Analytics.reportView(fragmentActivity, "b_un94ndvc", "c_41pl1hbi");
            // Each handled 101055 shows its own dialog, even while an earlier subject is still
            // pending.
            button.show(fragmentActivity.getSupportFragmentManager(), "tips");
            return this.subject;
        }
    }

    // Re-subscribes the source so that its result is delivered to the pending subject.
    public static void onRetryClick(ResumeRetryHandler handler, FragmentActivity fragmentActivity, DialogInterface dialog, int which) {
        Object[] objArr = new Object[]{handler, fragmentActivity, dialog, which};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9364a7c22b8aa85f8159224ec7a176f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9364a7c22b8aa85f8159224ec7a176f5");
            return;
        }
        // Logged before subscribing, so the click is recorded even when source is null.
        Analytics.reportClick(fragmentActivity, "b_u30oume3", "c_41pl1hbi");
        SubjectSource source = handler.source;
        if (source != null) {
            // The subject is the Observer, so the source's error also terminates it, and the next
            // 101055 then creates a new subject.
            source.getSource().subscribe((rx.Observer) handler.subject);
        }
    }

    // Completes the pending subject without a result.
    public static void onCancelClick(ResumeRetryHandler handler, FragmentActivity fragmentActivity, DialogInterface dialog, int which) {
        Object[] objArr = new Object[]{handler, fragmentActivity, dialog, which};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c773054b51cf04913c2ae48851a1486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c773054b51cf04913c2ae48851a1486");
            return;
        }
        Analytics.reportClick(fragmentActivity, "b_40gz7pkx", "c_41pl1hbi");
        // The click is logged first. Completion then reaches the pending subject, which every
        // 101055 caller since it was created received.
        handler.subject.onCompleted();
    }
}
