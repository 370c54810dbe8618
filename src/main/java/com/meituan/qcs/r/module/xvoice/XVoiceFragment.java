/*
 * Shows the voice feature for one order. newInstance stores the order id in the arguments, and
 * onCreate reads it back; only when it is non-empty does onCreate build a VoicePresenter, attach
 * this fragment and start it. Refreshing happens on every resume and after record permission is
 * granted through requestRecordPermission. A refresh either asks for audio focus again while audio
 * is active or restarts the presenter with the same order id. onDestroy clears the presenter's
 * callback and detaches the view. With an empty or missing order id no presenter exists, and every
 * step that needs it does nothing.
 */
package com.meituan.qcs.r.module.xvoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.toolkit.PermissionHelper2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class XVoiceFragment extends BaseFragment implements VoiceContract.View {
    public static ChangeQuickRedirect patchRedirect;
    private static final String ARG_ORDER_ID = "params_order_id";
    private static final String TAG = "XVoiceFragment";
    /**
     * Set only in onCreate from the arguments, and null before that.
     */
    @Nullable
    private String orderId;

    /**
     * Non-null only after onCreate found a non-empty order id; it is never reset to null, even in
     * onDestroy.
     */
    @Nullable
    private VoiceContract.Presenter presenter;

    /**
     * Lets the anonymous permission callback reach the private refreshVoice through the outer
     * instance.
     */
    public static void refresh(final XVoiceFragment xVoiceFragment) {
        xVoiceFragment.refreshVoice();
    }

    public static XVoiceFragment newInstance(String orderId) {
        Object[] objArr = {orderId};
        if (PatchProxy.isSupport(objArr, null, patchRedirect, true, "65f0bfe7a59539f454af6e8c53b614e1", 4611686018427387904L)) {
            return (XVoiceFragment) PatchProxy.accessDispatch(objArr, null, patchRedirect, true, "65f0bfe7a59539f454af6e8c53b614e1");
        }
        XVoiceFragment xVoiceFragment = new XVoiceFragment();
        Bundle bundle = new Bundle();
        // The key is the same one onCreate reads with getString; a null orderId is stored as null
        // and read back there as "".
        bundle.putSerializable("params_order_id", orderId);
        xVoiceFragment.setArguments(bundle);
        return xVoiceFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "e93a3408dde34c42aeb3074702069082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "e93a3408dde34c42aeb3074702069082");
            return;
        }
        super.onCreate(bundle);
        if (getArguments() != null) {
            // getString returns the default "" both for a missing key and for a stored null.
            this.orderId = getArguments().getString("params_order_id", "");
        }
        // Without an order id no presenter is created, so refreshVoice and onDestroy both return
        // early for the rest of this fragment's life.
        if (TextUtils.isEmpty(this.orderId)) {
            return;
        }
        // The presenter gets this view twice, once in its constructor and once through
        // onAttachView, and start() runs once for each fragment creation.
        this.presenter = new VoicePresenter(this, this.orderId);
        this.presenter.onAttachView(this);
        this.presenter.start();
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "396c6252ff95c131d42087609a3ee03c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "396c6252ff95c131d42087609a3ee03c");
            return;
        }
        super.onResume();
        // Each resume keeps a running recording's audio focus, otherwise it records this order
        // again with the last fetched address.
        refreshVoice();
    }

    private void refreshVoice() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "aac2c68cf5247855a518ef625f8625ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "aac2c68cf5247855a518ef625f8625ff");
        } else if (this.presenter == null) {
        } else {
            // An active recording only gets focus back. Otherwise the presenter is restarted with
            // the order id stored in onCreate, not with a new one.
            if (this.presenter.isAudioActive()) {
                this.presenter.requestAudioFocus();
            } else {
                this.presenter.restart(this.orderId);
            }
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "8e3f43fd4963a5423b4cf852865395a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "8e3f43fd4963a5423b4cf852865395a2");
            return;
        }
        super.onDestroy();
        if (this.presenter == null) {
            return;
        }
        // The callback is cleared before the view is detached; the presenter field itself is kept.
        this.presenter.clearCallback();
        this.presenter.onDetachView(this);
    }

    @Override
    public final void requestRecordPermission() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "e55d471086b9c67f262fa00e91eda5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "e55d471086b9c67f262fa00e91eda5b3");
        } else {
            checkRecordPermission(getActivity());
        }
    }

    /**
     * Left empty because the presenter is built in onCreate, so a presenter passed in here is
     * ignored.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    private void checkRecordPermission(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        if (PatchProxy.isSupport(objArr, this, patchRedirect, false, "c0dfe6d38fa5fc3588a2225545a4457f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, patchRedirect, false, "c0dfe6d38fa5fc3588a2225545a4457f");
        } else {
            // Only a granted permission refreshes, as onResume does. A denial leaves the state
            // unchanged.
            AudioPacket.ensureRecordPermission(fragmentActivity, new PermissionHelper2.PermissionCallback() {
                @Override
                public void onGranted() {
                    XVoiceFragment.refresh(XVoiceFragment.this);
                }

                @Override
                public void onDenied() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }
}
