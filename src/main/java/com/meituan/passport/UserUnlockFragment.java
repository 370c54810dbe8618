/*
 * Runs a web page for one username inside a dialog and reports the outcome through an rx
 * Observable. onCreate builds the WebHost and a URL listener, onCreateView adds the host's web
 * view to the layout, and onViewCreated loads UNLOCK_URL. Every http or https URL the page
 * navigates to passes through handleCallbackUrl. That method reads status, method and token, then
 * emits the token and completes, raises UserUnlockAbortedException, or lets the page continue. The
 * other lifecycle callbacks forward to the WebHost after the superclass runs. The arguments Bundle
 * must hold "username", and "message" is read for the abort error.
 */
package com.meituan.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dianping.titans.ui.HostWebView;
import com.meituan.passport.dialogs.UserLockDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.WebHost;
import com.sankuai.meituan.android.knb.WebHostFactory;
import com.sankuai.meituan.android.knb.listener.UrlLoadingListener;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class UserUnlockFragment extends DialogFragment {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * The %s is filled in onViewCreated with Uri.encode(username), so a name such as "a b" goes in
     * as "a%20b".
     */
    public static final String UNLOCK_URL = "https://i.passport-host.example/platform/webview?f=android&content={method:unlock,v:2,params:{username:%s}}";

    private String username;

    private WebHost webHost;
    private WebHost.WebClient webClient;

    /**
     * A PublishSubject delivers only events emitted after a subscriber joins, so callers must
     * subscribe before the page reports back. Once onCompleted or onError has been sent, later
     * events are not delivered.
     */
    private rx.subjects.PublishSubject<String> resultSubject;
    public rx.Observable<String> resultObservable;

    /**
     * The subject is made in the constructor rather than in onCreate, so a caller can subscribe to
     * getResultObservable right after creating the fragment.
     */
    public UserUnlockFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ca74f5bd47da86402a9a04c1720deae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ca74f5bd47da86402a9a04c1720deae");
        } else {
            resultSubject = rx.subjects.PublishSubject.create();
            resultObservable = resultSubject.asObservable();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "47e69a913ce0ad3f12e03bd43aae4227");
            return;
        }
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PassportDialogFragment);
        // The WebHost is built here, before onCreateView and onViewCreated use it and webClient.
        // getArguments is used without a check, so the fragment must be created with arguments.
        webHost = WebHostFactory.create(1);
        webHost.onCreate(getActivity(), getArguments());
        webHost.setEnabled(false);
        webHost.getSettings().apply();
        webClient = webHost.getWebClient();
        username = getArguments().getString("username");

        // http and https URLs go to handleCallbackUrl and return false, so the web view still
        // loads them. Any other scheme is launched as an intent, and returning true stops the web
        // view from loading it.
        webHost.setUrlLoadingListener(new UrlLoadingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final boolean shouldOverrideUrlLoading(String url) {
                if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "081ac7e0077e762b8eff87df0285de48", 4611686018427387904L)) {
                    return (boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "081ac7e0077e762b8eff87df0285de48");
                }
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    handleCallbackUrl(url, username);
                    return false;
                } else {
                    // non-web schemes are handed to other apps
                    try {
                        // With the component and selector cleared and CATEGORY_BROWSABLE added,
                        // the URI alone picks the target activity. If no app accepts it or the
                        // launch fails, the exception is dropped and the page stays where it is.
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        UserUnlockFragment.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "e409c24cafbf5f55f88d375b2d933fcb");
        }
        // Inflated with attachToRoot false because the returned view is attached by the framework.
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.passport_fragment_user_unlock, container, false);
        View webView = webHost.onCreateView(inflater, layoutView);
        layoutView.addView(webView);
        return layoutView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "bc6b458fb826c56263d1d46fc9f14eb0");
            return;
        }
        // Loading waits until now because the web view is only created in onCreateView.
        webClient.loadUrl(String.format(UNLOCK_URL, Uri.encode(username)));

        // 页面背景
        HostWebView webView = webHost.getWebView();
        // getWebView can return null, so the background is set only when a view is returned.
        if (webView != null) {
            webView.setBackgroundColor(Color.WHITE);
        }
    }

    private void handleCallbackUrl(String url, String username) {
        if (PatchProxy.isSupport(new Object[]{url, username}, this, patchRedirect, false, "3c4b92c3835ab867f52ae737db36a5d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, username}, this, patchRedirect, false, "3c4b92c3835ab867f52ae737db36a5d7");
            return;
        }
        // Once the fragment is detached, the stream completes without a value, so subscribers stop
        // waiting.
        if (!isAdded()) {
            resultSubject.onCompleted();
            return;
        }

        Uri uri = Uri.parse(url);
        String status = uri.getQueryParameter("status");
        String method = uri.getQueryParameter("method");
        String token = uri.getQueryParameter("token");
        // The check looks for "unfreeze" anywhere in the full URL, query included. For example,
        // such a URL with status=0&token=abc emits "abc" and completes, while status=1 falls
        // through to the checks below.
        if (url.contains("unfreeze") && !TextUtils.isEmpty(token) && TextUtils.equals("0", status)) {
            resultSubject.onNext(token);
            resultSubject.onCompleted();
            return;
        }

        // A missing method, or any status other than "0", emits nothing and the page keeps
        // loading. For instance, status=0 with no method is ignored.
        if (TextUtils.isEmpty(method) || !TextUtils.equals("0", status)) {
        } else {
            switch (method) {
                case "resetPasswordResult":
                    // The token is emitted here without an emptiness check, so subscribers may
                    // receive null or "" on this path.
                    resultSubject.onNext(token);
                    resultSubject.onCompleted();
                    // close the hosting activity
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                    return;
                // unlockCancel, and any other method that arrives with status "0", end the stream
                // with an error carrying the "message" argument.
                case "unlockCancel":
                default:
                    resultSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
            }
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "68c46c87808dbf816a8183f91548162f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "68c46c87808dbf816a8183f91548162f");
            return;
        }
        super.onCancel(dialog);
        // Cancelling the dialog, for example with the back key, ends the stream with the same
        // abort error as an unlockCancel callback.
        resultSubject.onError(new UserLockDialogFragment.UserUnlockAbortedException(getArguments().getString("message")));
    }

    @Override
    public final void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "36d956ce33347c5c2742fdcc54843551", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "36d956ce33347c5c2742fdcc54843551");
            return;
        }
        // Each forwarded callback runs the superclass first and then the WebHost, keeping the
        // page's state in step with the fragment's.
        super.onResume();
        webHost.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, patchRedirect, false, "81ec9a9f08e73a523a9b584a5228d807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, patchRedirect, false, "81ec9a9f08e73a523a9b584a5228d807");
            return;
        }
        super.onSaveInstanceState(outState);
        webHost.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c7f554477d624eb0d642651cc1fb43d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c7f554477d624eb0d642651cc1fb43d3");
            return;
        }
        super.onPause();
        webHost.onPause();
    }

    @Override
    public final void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "906ac845190eb7b2ebc9a885891714fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "906ac845190eb7b2ebc9a885891714fb");
            return;
        }
        super.onStop();
        webHost.onStop();
    }

    @Override
    public final void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e64049ca139fabec668b0b7c660ba21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e64049ca139fabec668b0b7c660ba21");
            return;
        }
        super.onDestroy();
        webHost.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "acd5420a03c202fad4593f28be7830b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "acd5420a03c202fad4593f28be7830b8");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results and permission answers are passed on so that requests the WebHost
        // started can be completed by it.
        webHost.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "151ff37cb097f56770984008ac6b0eb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, patchRedirect, false, "151ff37cb097f56770984008ac6b0eb0");
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        webHost.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the same Observable that the public resultObservable field holds.
     */
    public final rx.Observable<String> getResultObservable() {
        return resultObservable;
    }
}
