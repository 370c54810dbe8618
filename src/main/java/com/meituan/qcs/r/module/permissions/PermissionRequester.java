/*
 * Requests runtime permissions through a headless RequestFragment added to the activity under a
 * fixed tag. request splits the permissions into already granted ones, answered at once, and
 * missing ones, which are handed to the fragment together with a ReplaySubject that receives the
 * system's answers. The fragment runs one system request at a time and queues later ones, starting
 * the next only after the current one has been answered. requestPermissions only inspects
 * rationale state and never asks the user.
 */
package com.meituan.qcs.r.module.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * Asks the user for runtime permissions from a screen and emits one PermissionResult per
 * permission (already granted ones at once), then completes.
 */
public final class PermissionRequester {
    /**
     * Lets a later requester on the same activity find and reuse the fragment instead of adding a
     * second one.
     */
    static final String FRAGMENT_TAG = "qcs_permission_requester";
    private final FragmentActivity activity;
    /** The headless fragment this requester asks through, once it has asked. */
    public RequestFragment hostFragment;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Below Android M every permission counts as granted, because there is no runtime grant there.
     */
    public static boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Granted permissions are emitted first in argument order, then the asked ones in the order
     * the system answers. For request(CAMERA, LOCATION) with only CAMERA granted, CAMERA(true,
     * false) comes at once and LOCATION follows when the user answers. No arguments means an
     * immediate completion.
     */
    public Observable<PermissionResult> request(final String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (hasPermission(activity, permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            RequestFragment fragment = attachFragment();
            // A ReplaySubject buffers the answer, since concat subscribes to it only after the
            // already granted results have completed.
            ReplaySubject<PermissionResult> subject = ReplaySubject.create();
            results.add(subject);
            // The system request is started here, before anyone subscribes; the subject keeps the
            // results until then.
            fragment.ask(subject, missing.toArray(new String[0]));
        }
        return Observable.concat(Observable.from(results));
    }

    /** Same as request: one PermissionResult per permission, then completes. */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        return request(permissions);
    }

    /**
     * Emits true when every permission not granted yet may still be asked for with a rationale
     * (the user refused it without "don't ask again"), false otherwise.
     */
    public Observable<Boolean> requestPermissions(Activity activity, final String... permissions) {
        // Uses the activity passed in, not the requester's own. An empty list gives true, and any
        // permission the user refused without a rationale gives false at once.
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }

    /**
     * The fragment is added with commitNowAllowingStateLoss so that it is attached before ask
     * calls requestPermissions on it; a commit that waits would leave it detached.
     */
    private RequestFragment attachFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof RequestFragment) {
            hostFragment = (RequestFragment) found;
            return hostFragment;
        }
        RequestFragment fragment = new RequestFragment();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        hostFragment = fragment;
        return fragment;
    }

    /** Headless fragment that receives the system's answer. */
    public static final class RequestFragment extends Fragment {
        /**
         * The subject of the system request now showing; non-null means any new ask has to wait in
         * the queues.
         */
        ReplaySubject<PermissionResult> pending;
        private String[] pendingPermissions;
        /**
         * Both queues grow and shrink together, so each waiting subject is polled with its own
         * permissions, in FIFO order.
         */
        private final Queue<ReplaySubject<PermissionResult>> waitingSubjects = new ArrayDeque<>();
        private final Queue<String[]> waitingPermissions = new ArrayDeque<>();

        void ask(ReplaySubject<PermissionResult> subject, String[] permissions) {
            if (pending != null) {
                waitingSubjects.add(subject);
                waitingPermissions.add(permissions);
                return;
            }
            pending = subject;
            pendingPermissions = permissions;
            // The request code is fixed, and onRequestPermissionsResult does not check it; it
            // treats every answer as the answer to pending.
            requestPermissions(permissions, 42);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps pending and the queues across configuration changes, so
            // an answer after a rotation still reaches its subject.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // pending is cleared before the emissions, so a repeated callback returns at once and
            // the queued ask below can start.
            ReplaySubject<PermissionResult> subject = pending;
            String[] asked = pendingPermissions;
            pending = null;
            pendingPermissions = null;
            if (subject == null) {
                return;
            }
            // Empty arrays mean the system cancelled the request (e.g. another one was still
            // showing): nothing was granted, so every asked permission is reported as refused.
            if (permissions.length == 0) {
                permissions = asked;
            }
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant entry counts as refused, so shorter grantResults never throw.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                // The rationale flag is only set for refused permissions; granted ones always
                // report false.
                subject.onNext(new PermissionResult(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            subject.onCompleted();
            // The next queued request starts only after the current subject has completed.
            if (!waitingSubjects.isEmpty()) {
                ask(waitingSubjects.poll(), waitingPermissions.poll());
            }
        }
    }
}
