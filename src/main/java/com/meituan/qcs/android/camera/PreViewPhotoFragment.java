/*
 * Shows a captured photo held by the hosting CameraActivity and lets the user accept or reject it.
 * onViewCreated puts the activity's previewBitmap into the image view and wires the two buttons to
 * the static confirm and cancel helpers. Confirming sets an OK result, finishes the activity and
 * logs the camera config type. Cancelling asks the activity to show its camera fragment again.
 * Every method first asks PatchProxy whether a patch replaces it and, if so, dispatches there and
 * skips its own body.
 */
package com.meituan.qcs.android.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreViewPhotoFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView photoView;
    private View okButton;
    private View cancelButton;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When PatchProxy reports a patch for this method, the patched code supplies the view;
        // otherwise the layout is inflated below.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c2489e8888bf5883a768b88c486108fb", 4611686018427387904L)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c2489e8888bf5883a768b88c486108fb");
        } else {
            // Inflated with no parent; the fragment manager attaches the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_pre_view_photo, null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f97d526cb00822b6cf5a4769b92a668a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f97d526cb00822b6cf5a4769b92a668a");
        } else {
            super.onViewCreated(view, savedInstanceState);
            photoView = (ImageView) view.findViewById(R.id.camera_photo);
            okButton = view.findViewById(R.id.camera_btn_ok);
            // The anonymous listener carries its own patchRedirect, so its click handling is
            // checked for a patch separately from the fragment's methods.
            okButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public final void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c00371bb9aa8c6b200862258b0f0d0b9", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c00371bb9aa8c6b200862258b0f0d0b9");
                    } else {
                        // Goes through the static helper, passing the outer fragment explicitly.
                        PreViewPhotoFragment.confirm(PreViewPhotoFragment.this);
                    }
                }
            });
            cancelButton = view.findViewById(R.id.camera_btn_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;
                @Override
                public final void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "de486fbaa510e7612aeeb3409bafe707", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "de486fbaa510e7612aeeb3409bafe707");
                    } else {
                        PreViewPhotoFragment.cancel(PreViewPhotoFragment.this);
                    }
                }
            });
            // getActivity() is null while the fragment is detached, and then the image view is
            // left empty. The cast requires the host to be a CameraActivity, or it throws
            // ClassCastException.
            if (getActivity() != null) {
                photoView.setImageBitmap(((CameraActivity)getActivity()).previewBitmap);
            }
        }
    }

    /**
     * Runs the same steps as the private confirm(), but takes the fragment as an argument so the
     * click listener can call it.
     */
    public static void confirm(PreViewPhotoFragment fragment) {
        if (PatchProxy.isSupport(new Object[0], fragment, changeQuickRedirect, false, "3f6f40a250668b0497eada1a6c480079", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], fragment, changeQuickRedirect, false, "3f6f40a250668b0497eada1a6c480079");
        } else if (fragment.getActivity() != null) {
            CameraActivity activity = (CameraActivity)fragment.getActivity();
            // A second patch check against CameraActivity's redirect lets a patch take over the
            // activity-side handling. When it fires, nothing below runs, including the log call.
            if (PatchProxy.isSupport(new Object[0], activity, CameraActivity.changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], activity, CameraActivity.changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76");
                return;
            }

            // -1 equals Activity.RESULT_OK, so whoever started CameraActivity for a result
            // receives success.
            activity.setResult(-1);
            activity.finish();
            // finish() only schedules the close, so the activity's fields are still readable here.
            CarrierLogger.log("camera_detect", "onConfirm_" + (activity.cameraConfig != null ? activity.cameraConfig.getType() : null), "onConfirm");
        }
    }

    /**
     * Follows the same flow as the static confirm(PreViewPhotoFragment), using this fragment
     * directly.
     */
    private void confirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f6f40a250668b0497eada1a6c480079", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f6f40a250668b0497eada1a6c480079");
        } else if (getActivity() == null) {
            return;
        } else {
            CameraActivity activity = (CameraActivity) getActivity();
            if (PatchProxy.isSupport(new Object[0], activity, CameraActivity.changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], activity, CameraActivity.changeQuickRedirect, false, "0e40eb79e94f8a7b010ebb02cfaa9b76");
                return;
            }

            activity.setResult(-1);
            activity.finish();
            CarrierLogger.log("camera_detect", "onConfirm_" + (activity.cameraConfig != null ? activity.cameraConfig.getType() : null), "onConfirm");
        }
    }

    /**
     * Cancelling does not finish the activity. It only switches the activity back to its camera
     * fragment so another photo can be taken.
     */
    private void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5775b6619e199861165de85657c98fa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5775b6619e199861165de85657c98fa4");
        } else if (getActivity() == null) {
            return;
        } else {
            ((CameraActivity)getActivity()).showCameraFragment();
        }
    }

    /**
     * The cancel button calls this static counterpart of cancel(). It returns without effect when
     * the fragment has no activity.
     */
    public static void cancel(PreViewPhotoFragment fragment) {
        if (PatchProxy.isSupport(new Object[0], fragment, changeQuickRedirect, false, "5775b6619e199861165de85657c98fa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], fragment, changeQuickRedirect, false, "5775b6619e199861165de85657c98fa4");
        } else if (fragment.getActivity() != null) {
            ((CameraActivity)fragment.getActivity()).showCameraFragment();
        }
    }
}
