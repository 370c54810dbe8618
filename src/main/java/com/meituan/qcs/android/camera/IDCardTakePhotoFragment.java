/*
 * Fragment that shows a camera preview under a card-shaped mask, with shutter, flash and cancel
 * buttons. The "type" argument picks the mask drawable and, for one type, resizes the layout. The
 * "tip" argument sets an optional hint text. onViewCreated wires the buttons and a CameraCallback
 * into the CameraView, and sizes the preview to the width of the upper content view once layout
 * has run. onResume and onPause call into the CameraView and re-enable the shutter. The callback
 * hands captured bytes to the host CameraActivity. Most methods first ask PatchProxy whether to
 * dispatch elsewhere, and skip their local body when it does.
 */
package com.meituan.qcs.android.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 */
public class IDCardTakePhotoFragment extends Fragment {

    /**
     * Passed to the PatchProxy checks in this class's own methods; the anonymous listeners and
     * CameraCallback each declare their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the QcsLogger calls in onResume, onPause and CameraCallback.
     */
    private static final String TAG = "camera-TakePhotoFrag";

    /**
     * 身份证上半部分，头像以上内容
     */
    private View mContentUp;
    private View mContainerLayout;
    /**
     * Null until onCreateView runs, so every later use checks it for null first.
     */
    private CameraView mCameraView;

    private View mFlashButton;
    private View mTakePictureButton;
    /**
     * Created anew in each onViewCreated; onDestroyView passes this same instance to
     * mCameraView.b.
     */
    private CameraCallback mCameraCallback;
    /**
     * Starts as Other and is replaced in onCreateView only when a "type" argument is present.
     */
    private CameraType cameraType;

    /**
     * Looked up once at construction. Only onPictureTaken checks it for null before calling
     * getType.
     */
    private ICameraConfig cameraConfig;

    /**
     * When PatchProxy takes over construction, neither field below is assigned here.
     */
    public IDCardTakePhotoFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "c0359ed7ce01760dc652e98547c08bb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c0359ed7ce01760dc652e98547c08bb0");
            return;
        }
        // Default used when the arguments carry no "type", so the mask keeps its layout
        // background.
        this.cameraType = CameraType.Other;
        this.cameraConfig = ServiceLocator.getService(ICameraConfig.class);
    }

    /**
     * Static accessors that let the anonymous listeners, the posted Runnable and CameraCallback
     * read the private fields.
     */
    public static View getContentUp(IDCardTakePhotoFragment fragment) {
        return fragment.mContentUp;
    }

    public static CameraView getCameraView(IDCardTakePhotoFragment fragment) {
        return fragment.mCameraView;
    }

    public static ICameraConfig getCameraConfig(IDCardTakePhotoFragment fragment) {
        return fragment.cameraConfig;
    }

    public static View getFlashButton(IDCardTakePhotoFragment fragment) {
        return fragment.mFlashButton;
    }

    /**
     * Inflates the layout, finds the views, and styles the mask from the "type" argument. Button
     * wiring waits until onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect,
                false, "7cda2d741e18c54bcdbe5a13fb037ac2", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this,
                    changeQuickRedirect, false, "7cda2d741e18c54bcdbe5a13fb037ac2");
        }
        // Inflated with a null parent, so the layout root's own layout_ attributes get no parent
        // LayoutParams and the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.idcard_fragment_take_photo, null);

        // Views kept only as locals here are used solely for the type-specific styling below.
        final View mMask = view.findViewById(R.id.camera_mask);
        mContainerLayout = view.findViewById(R.id.ll_container);
        mCameraView = (CameraView) view.findViewById(R.id.camera);

        mContentUp = view.findViewById(R.id.content_up);
        final View mContentMiddle = view.findViewById(R.id.content_middle);
        final View mContentDown = view.findViewById(R.id.content_down);

        // get("type") is checked first because getInt returns 0 for a missing key, which fromValue
        // would then map like any other value.
        if (getArguments() != null && getArguments().get("type") != null) {
            cameraType = CameraType.fromValue(getArguments().getInt("type"));
            // Each card type swaps only the mask background. A type not listed here, such as
            // Other, leaves the background from the layout.
            if (cameraType.equals(CameraType.IDCard_Face)) {
                mMask.setBackgroundResource(R.drawable.camera_card_front);
            } else if (cameraType.equals(CameraType.IDCard_Reverse)) {
                mMask.setBackgroundResource(R.drawable.camera_mask_id_card_back);
            } else if (cameraType.equals(CameraType.DriverCard)) {
                mMask.setBackgroundResource(R.drawable.camera_mask_drive_card);
            } else if (cameraType.equals(CameraType.DriverCardAndCarNum)) {
                // This type is the only one that changes geometry: the middle band gets a fixed
                // height and the upper band a larger weight.
                mMask.setBackgroundResource(R.drawable.camera_mask_drive_num);
                // The cast requires the parent of these content views to be a LinearLayout; any
                // other parent would throw ClassCastException here.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mContentMiddle.getLayoutParams();
                // At a density of 2.0, 300 dp becomes 600 px. If dpToPx falls back to 0, the band
                // collapses to zero height.
                param.height = dpToPx(300);
                mContentMiddle.setLayoutParams(param);

                param = (LinearLayout.LayoutParams) mContentUp.getLayoutParams();
                // Raising the weight to 3 gives the upper band a larger share of the leftover
                // height in the LinearLayout.
                param.weight = 3;
                mContentUp.setLayoutParams(param);
            } else if (cameraType.equals(CameraType.CARD_IN_HAND)) {
                mMask.setBackgroundResource(R.drawable.camera_mask_card_in_hand);
            }
        }
        CarrierLogger.log("camera", "cameraFragment", "onCreateView");

        return view;
    }

    /**
     * Runs after onCreateView, so the fields found there are set. It binds the controls, registers
     * the callback, and sizes the preview once layout has happened.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                "20b387c4e035290faf9642e4ea563590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false,
                    "20b387c4e035290faf9642e4ea563590");
            return;
        }
        // The base implementation is called only when the first PatchProxy check declines.
        super.onViewCreated(view, savedInstanceState);

        // This nested check uses the same key as bindControls. A dispatch for that key replaces
        // the whole button-binding block below, and the callback and sizing steps still run
        // afterwards.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "258a3d14ec62c3a88e3f302d8bb59a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "258a3d14ec62c3a88e3f302d8bb59a76");
        } else {
            // The tip stays as the layout defines it unless a "tip" argument is given.
            TextView tipText = (TextView) view.findViewById(R.id.camera_tip_text);
            if (getArguments() != null && getArguments().get("tip") != null) {
                tipText.setText(getArguments().getString("tip"));
                tipText.setVisibility(View.VISIBLE);
            }

            mTakePictureButton = view.findViewById(R.id.camera_btn_take_picture);
            // Shutter tap. The button disables itself so repeated taps cannot fire again until
            // onResume re-enables it.
            mTakePictureButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                            "45139ddd8ac8bed1e25ce60dfeefd05e", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                                "45139ddd8ac8bed1e25ce60dfeefd05e");
                        return;
                    }
                    // Disabled before the capture call, so the button stays disabled even if the
                    // call throws.
                    v.setEnabled(false);
                    try {
                        // The capture step is reached through mCameraView.h.i().
                        if (getCameraView(IDCardTakePhotoFragment.this) != null) {
                            getCameraView(IDCardTakePhotoFragment.this).h.i();
                        }

                        // The log key appends the config type. A null cameraConfig throws here
                        // inside the try and is only logged, after the capture call has already
                        // run.
                        CarrierLogger.log("camera_detect",
                                "camera_take_picture_" + getCameraConfig(IDCardTakePhotoFragment.this).getType(),
                                "take_picture");
                    } catch (Exception e) {
                        // Any exception from capture or logging is swallowed and logged, so a
                        // failed tap leaves the button disabled until the next onResume.
                        CarrierLogger.log("camera", "cameraTakePicture", e.getMessage());
                    }
                }
            });
            mFlashButton = view.findViewById(R.id.camera_btn_flash);
            // Flash starts unselected. Its selected state is the flag that CameraCallback.a reads
            // to reapply flash after the camera opens.
            mFlashButton.setSelected(false);
            // Flash tap toggles the button's selected state and mirrors it to setFlash as 1 for
            // selected, 0 otherwise.
            mFlashButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                            "d25208d22fcc32474b4a236db3d40845", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                                "d25208d22fcc32474b4a236db3d40845");
                        return;
                    }
                    // Without a camera view the tap is ignored, and the selected state is left
                    // unchanged.
                    if (getCameraView(IDCardTakePhotoFragment.this) != null) {
                        // The selected state is flipped before setFlash, so if setFlash throws,
                        // the button and the camera can disagree until CameraCallback.a reapplies
                        // it.
                        boolean isSelected = !v.isSelected();
                        v.setSelected(isSelected);

                        try {
                            mCameraView.setFlash(isSelected ? 1 : 0);
                        } catch (Exception e) {
                            CarrierLogger.log("camera", "cameraSetFlash", e.getMessage());
                        }

                    }
                }
            });
            // Cancel delegates to the host activity's back handling. The tap does nothing while
            // the fragment is detached.
            view.findViewById(R.id.camera_btn_cancel_take).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    Object[] objArr = {v};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                            "4631a3f5955cadf88dbe938d0c3c69fc", 4611686018427387906L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                                "4631a3f5955cadf88dbe938d0c3c69fc");
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().onBackPressed();
                }
            });
        }

        // A fresh callback is made per view creation, so each view lifetime passes its own
        // instance to a and later to b.
        mCameraCallback = new CameraCallback();
        if (mCameraView != null) {
            mCameraView.a(mCameraCallback);
        }

        // Posting defers the sizing until after the first layout pass, when getWidth returns the
        // measured width instead of 0.
        if (mContentUp != null) {
            mContentUp.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override public final void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false,
                            "dd7d82bad862a9935ba8858a86f7b5ab", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false,
                                "dd7d82bad862a9935ba8858a86f7b5ab");
                    } else if (getContentUp(IDCardTakePhotoFragment.this) == null
                            || getCameraView(IDCardTakePhotoFragment.this) == null) {
                        CarrierLogger.log("camera", "cameraFragment",
                                "post null null  mContentUp:" + getContentUp(IDCardTakePhotoFragment.this)
                                        + ",mCameraView:" + getCameraView(IDCardTakePhotoFragment.this));
                    } else {
                        // The camera view's width is set to match the upper content band's width.
                        // Only the width changes; the height keeps its layout value.
                        int width = getContentUp(IDCardTakePhotoFragment.this).getWidth();
                        ViewGroup.LayoutParams param = getCameraView(IDCardTakePhotoFragment.this).getLayoutParams();
                        param.width = width;
                        getCameraView(IDCardTakePhotoFragment.this).setLayoutParams(param);
                    }
                }
            });
        } else {
            // Without the upper band the preview keeps its layout width, and the case is only
            // logged.
            CarrierLogger.log("camera", "cameraFragment", "mContentUp is null");
        }

        CarrierLogger.log("camera", "cameraFragment", "onViewCreated");
    }

    /**
     * Passes the callback registered in onViewCreated to mCameraView.b after the base view
     * teardown.
     */
    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cd620fe73c77c8e301e926864196db2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cd620fe73c77c8e301e926864196db2");
            return;
        }
        super.onDestroyView();
        // Both checks cover the case where onViewCreated's body was dispatched elsewhere and never
        // set these fields.
        if (mCameraView != null && mCameraCallback != null) {
            mCameraView.b(mCameraCallback);
        }
    }

    /**
     * Same wiring as the block inside onViewCreated, under the same PatchProxy key: tip text, then
     * shutter, flash and cancel listeners.
     */
    private void bindControls(View view) {

        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "258a3d14ec62c3a88e3f302d8bb59a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "258a3d14ec62c3a88e3f302d8bb59a76");
            return;
        }
        // The tip is shown only when a "tip" argument exists; otherwise the layout's own
        // visibility stands.
        TextView tipText = (TextView) view.findViewById(R.id.camera_tip_text);
        if (getArguments() != null && getArguments().get("tip") != null) {
            tipText.setText(getArguments().getString("tip"));
            tipText.setVisibility(View.VISIBLE);
        }

        mTakePictureButton = view.findViewById(R.id.camera_btn_take_picture);
        mTakePictureButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                        "45139ddd8ac8bed1e25ce60dfeefd05e", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                            "45139ddd8ac8bed1e25ce60dfeefd05e");
                    return;
                }
                // Disabling first blocks repeat captures. onResume is the only place shown that
                // re-enables the shutter.
                v.setEnabled(false);
                try {
                    if (getCameraView(IDCardTakePhotoFragment.this) != null) {
                        getCameraView(IDCardTakePhotoFragment.this).h.i();
                    }

                    CarrierLogger.log("camera_detect",
                            "camera_take_picture_" + getCameraConfig(IDCardTakePhotoFragment.this).getType(),
                            "take_picture");
                } catch (Exception e) {
                    CarrierLogger.log("camera", "cameraTakePicture", e.getMessage());
                }
            }
        });
        // Resets flash to unselected each time the controls are bound, so flash begins off for a
        // new view.
        mFlashButton = view.findViewById(R.id.camera_btn_flash);
        mFlashButton.setSelected(false);
        mFlashButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                        "d25208d22fcc32474b4a236db3d40845", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                            "d25208d22fcc32474b4a236db3d40845");
                    return;
                }
                // Toggles the selected state and sends 1 or 0 to setFlash. Errors from setFlash
                // are logged and not rethrown.
                if (getCameraView(IDCardTakePhotoFragment.this) != null) {
                    boolean isSelected = !v.isSelected();
                    v.setSelected(isSelected);

                    try {
                        mCameraView.setFlash(isSelected ? 1 : 0);
                    } catch (Exception e) {
                        CarrierLogger.log("camera", "cameraSetFlash", e.getMessage());
                    }

                }
            }
        });
        // Cancel routes to the activity's onBackPressed when attached.
        view.findViewById(R.id.camera_btn_cancel_take).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                Object[] objArr = {v};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false,
                        "4631a3f5955cadf88dbe938d0c3c69fc", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false,
                            "4631a3f5955cadf88dbe938d0c3c69fc");
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
    }

    /**
     * Converts dp to whole pixels using the display density. The cast truncates, so 300 dp at
     * density 2.75 gives 825 and 10.5 dp at 1.5 gives 15.
     */
    private int dpToPx(float value) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(value)}, this, changeQuickRedirect, false,
                "ec0bbf67e49a64f349c0416e56d9cb12", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Float.valueOf(value)}, this, changeQuickRedirect,
                    false, "ec0bbf67e49a64f349c0416e56d9cb12")).intValue();
        } else if (getResources() == null) {
            // Falls back to 0 px when getResources gives null, and callers use that 0 as the size.
            return 0;
        } else {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                    getResources().getDisplayMetrics());
        }
    }

    /**
     * Calls mCameraView.a() and re-enables the shutter that a previous tap disabled.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6046660ddb2a4a5c8a0c5c271c3a8760",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6046660ddb2a4a5c8a0c5c271c3a8760");
            return;
        }
        super.onResume();
        // Both steps share one try. If a() throws, the shutter stays disabled and the error is
        // only logged.
        try {
            if (mCameraView != null) {
                mCameraView.a();
            }

            if (mTakePictureButton != null) {
                mTakePictureButton.setEnabled(true);
            }
        } catch (Exception e) {
            QcsLogger.e(TAG, "camera-start-error", e);
            CarrierLogger.log("camera", "cameraFragmentResume", e.getMessage());
        }
    }

    /**
     * Calls mCameraView.h.b() before the base onPause, so this runs while the fragment is still in
     * the resumed state.
     */
    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad7040408a08221b9e16ad5514c19993",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad7040408a08221b9e16ad5514c19993");
            return;
        }
        // Exceptions are logged under camera-stop-error and never block super.onPause.
        try {
            if (mCameraView != null) {
                mCameraView.h.b();
            }
        } catch (Exception e) {
            QcsLogger.e(TAG, "camera-stop-error", e);
            CarrierLogger.log("camera", "cameraFragmentPause", e.getMessage());
        }
        super.onPause();
    }

    /**
     * Builds a ratio from the display size with the larger side first, searches the camera's
     * supported ratios for the closest one, and applies it when found.
     */
    private void updateAspectRatio() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d83419777cd6e6d15ee6c4fbc3c8b158",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d83419777cd6e6d15ee6c4fbc3c8b158");
            return;
        }
        // Skipped entirely without a camera view or resources, and the camera keeps its current
        // ratio.
        if (mCameraView != null && getResources() != null) {
            AspectRatio ratio = null;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Ordering the sides makes the ratio the same in portrait and landscape. A 1080x1920
            // screen and a 1920x1080 screen both give of(1920, 1080).
            if (dm.widthPixels > dm.heightPixels) {
                ratio = AspectRatio.of(dm.widthPixels, dm.heightPixels);
            } else {
                ratio = AspectRatio.of(dm.heightPixels, dm.widthPixels);
            }

            Set<AspectRatio> supportedRatios = mCameraView.getSupportedAspectRatios();
            AspectRatio bestRatio = null;

            // Uses the same PatchProxy key as chooseAspectRatio, so a dispatch for that method
            // also replaces the inline search below.
            if (PatchProxy.isSupport(new Object[]{supportedRatios, ratio}, this, changeQuickRedirect, false,
                    "4e98a4bb5b28ef958434424b49588967", 4611686018427387904L)) {
                bestRatio = (AspectRatio) PatchProxy.accessDispatch(new Object[]{supportedRatios, ratio}, this,
                        changeQuickRedirect, false, "4e98a4bb5b28ef958434424b49588967");
            } else if (supportedRatios != null && supportedRatios.size() != 0) {
                // Compares quotients b/a as floats. An exact float match ends the search;
                // otherwise the smallest absolute difference wins.
                float mDefaultRatio = (float) ratio.b / ratio.a;

                // Starts far above any finite difference, so the first supported ratio always
                // becomes the initial candidate.
                float minDiff = Integer.MAX_VALUE;
                for (AspectRatio supportedRatio : supportedRatios) {
                    float supportRatio = (float) supportedRatio.b / supportedRatio.a;
                    float diff = Math.abs(mDefaultRatio - supportRatio);
                    // A zero difference stops the loop at once. A strict < keeps the first of any
                    // tied candidates in the set's iteration order.
                    if (diff != 0.0f) {
                        if (diff < minDiff) {
                            minDiff = diff;
                            bestRatio = supportedRatio;
                        }
                    } else {
                        bestRatio = supportedRatio;
                        break;
                    }
                }
            }

            // A null or empty supported set leaves bestRatio null, and setAspectRatio is not
            // called.
            if (bestRatio != null) {
                mCameraView.setAspectRatio(bestRatio);
            }
        }

    }

    /**
     * Returns the supported ratio whose b/a quotient is nearest to defaultRatio's, returning an
     * exact match as soon as it is met, or null for a null or empty set.
     */
    @Nullable
    public final AspectRatio chooseAspectRatio(Set<AspectRatio> supportedRatios, AspectRatio defaultRatio) {

        // A non-empty set with a null defaultRatio throws when the quotient is computed.
        if (PatchProxy.isSupport(new Object[]{supportedRatios, defaultRatio}, this, changeQuickRedirect, false,
                "4e98a4bb5b28ef958434424b49588967", 4611686018427387904L)) {
            return (AspectRatio) PatchProxy.accessDispatch(new Object[]{supportedRatios, defaultRatio}, this,
                    changeQuickRedirect, false, "4e98a4bb5b28ef958434424b49588967");
        } else if (supportedRatios != null && supportedRatios.size() != 0) {
            AspectRatio bestRatio = null;
            // Example: with a default quotient of 0.5625 and supported quotients 0.75 and 0.6, the
            // differences are 0.1875 and 0.0375, so the 0.6 ratio is returned.
            float mDefaultRatio = (float) defaultRatio.b / defaultRatio.a;

            // Integer.MAX_VALUE widened to float, so any finite first difference replaces it.
            float minDiff = Integer.MAX_VALUE;
            for (AspectRatio supportedRatio : supportedRatios) {
                float supportRatio = (float) supportedRatio.b / supportedRatio.a;
                float diff = Math.abs(mDefaultRatio - supportRatio);
                // Ties go to the ratio met first, because only a strictly smaller difference
                // replaces the candidate.
                if (diff != 0.0f) {
                    if (diff < minDiff) {
                        minDiff = diff;
                        bestRatio = supportedRatio;
                    }
                } else {
                    // An exact match ends the search without visiting the remaining ratios.
                    return supportedRatio;
                }
            }

            // Non-null here, since any finite difference beats the starting minDiff.
            return bestRatio;
        } else {
            // Null or empty input yields null, which the @Nullable return allows.
            return null;
        }
    }

    /**
     * Inner class, so it reaches the fragment through IDCardTakePhotoFragment.this. Each instance
     * belongs to the fragment view that created it.
     */
    final class CameraCallback extends CameraView.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Unlike the other methods, the dispatch here has no return, so construction continues
         * after it.
         */
        private CameraCallback() {
            if (PatchProxy.isSupport(new Object[]{IDCardTakePhotoFragment.this}, this, changeQuickRedirect, false,
                    "54a207c4bfb40675922e6f2b3e0ddf07", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{IDCardTakePhotoFragment.this}, this, changeQuickRedirect, false,
                        "54a207c4bfb40675922e6f2b3e0ddf07");
            }
        }

        /**
         * Reapplies the flash choice from the flash button's selected state, so the choice made
         * before the camera started carries over.
         */
        @Override
        public final void a(CameraView cameraView) {
            if (PatchProxy.isSupport(new Object[]{cameraView}, this, changeQuickRedirect, false,
                    "7fb08bdb268f43581d35418f26149298", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{cameraView}, this, changeQuickRedirect, false,
                        "7fb08bdb268f43581d35418f26149298");
                return;
            }
            if (getCameraView(IDCardTakePhotoFragment.this) != null) {
                // Reads the button bound in onViewCreated; the selected state is the only flash
                // flag kept by this fragment.
                boolean isFlashOn = getFlashButton(IDCardTakePhotoFragment.this).isSelected();
                getCameraView(IDCardTakePhotoFragment.this).setFlash(isFlashOn ? 1 : 0);
            }
            QcsLogger.log(TAG, "onCameraOpened");
        }

        /**
         * Only logs. No fragment state changes here.
         */
        @Override
        public final void b(CameraView cameraView) {
            if (PatchProxy.isSupport(new Object[]{cameraView}, this, changeQuickRedirect, false,
                    "0d6e24ee3a3bbb560cc4d51f04cab6f8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{cameraView}, this, changeQuickRedirect, false,
                        "0d6e24ee3a3bbb560cc4d51f04cab6f8");
                return;
            }
            QcsLogger.log(TAG, "onCameraClosed");
        }

        /**
         * Hands the captured bytes to the host activity and logs the capture with the config type.
         */
        @Override
        public final void onPictureTaken(CameraView cameraView, byte[] data) {
            if (PatchProxy.isSupport(new Object[]{cameraView, data}, this, changeQuickRedirect, false,
                    "aace931f46a7b50b0bd4d061d42b5089", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{cameraView, data}, this, changeQuickRedirect, false,
                        "aace931f46a7b50b0bd4d061d42b5089");
                return;
            }
            // Returns early when detached. The cast requires the host to be a CameraActivity; any
            // other host throws ClassCastException.
            if (getActivity() == null) {
                return;
            }
            ((CameraActivity) getActivity()).savePhotoData(data);

            QcsLogger.log(TAG, "onPictureTaken");
            // With no cameraConfig the conditional gives a null Integer, which string
            // concatenation turns into the text "null" in the log key.
            CarrierLogger.log("camera_detect",
                    "onPictureTaken_" + (getCameraConfig(IDCardTakePhotoFragment.this) != null ? getCameraConfig(IDCardTakePhotoFragment.this).getType() : null), "take_picture");
        }
    }
}
