/*
 * Shows a scanning screen built from two looping effects: a rotation animation loaded from
 * resources and applied to one image, and a circle drawable set as the whole view's background.
 * onViewCreated builds both and then calls startAnimations, which starts them only while the
 * fragment is added and not hidden. onHiddenChanged calls it again whenever the fragment is shown,
 * and onDestroyView stops the drawable and cancels the rotation. The three fields are shared by
 * these callbacks and are set only in onViewCreated.
 */
package com.meituan.qcs.r.module.detection.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.rating.module.widgets.SingleCircleDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DetectionScanFragment extends BaseFragment {
    public static ChangeQuickRedirect redirectTarget;
    private Animation rotateAnimation;
    private SingleCircleDrawable circleDrawable;
    private ImageView rotateView;

    public static DetectionScanFragment newInstance() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes through
        // PatchProxy.accessDispatch and its result is returned instead of running the body below;
        // every method in this class opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], null, redirectTarget, true, "01537d8afd2699df2c1ddd90b30f385c", 4611686018427387904L)) {
            return (DetectionScanFragment) PatchProxy.accessDispatch(new Object[0], null, redirectTarget, true, "01537d8afd2699df2c1ddd90b30f385c");
        }
        return new DetectionScanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, redirectTarget, false, "4d23d1f1fec3aa805bcd003ed00e4a8c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, redirectTarget, false, "4d23d1f1fec3aa805bcd003ed00e4a8c");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.detection_loading_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, redirectTarget, false, "14a071987db99a5b8a591d910d286444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, redirectTarget, false, "14a071987db99a5b8a591d910d286444");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The minimum height is 40% of the screen height, truncated to int; for a 2000 px tall
        // screen this gives 800 px.
        view.setMinimumHeight((int) (DisplayUtils.getScreenHeight(view.getContext()) * 0.4d));
        rotateView = view.findViewById(R.id.iv_detection_rotate);
        //旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.detection_inverted_rotation);
        // setAnimation only attaches the animation to the view, which runs it when the view is
        // drawn; startAnimations later calls start again once the animation has been initialized.
        rotateView.setAnimation(rotateAnimation);

        //呼吸动画
        circleDrawable = new SingleCircleDrawable(getResources().getColor(R.color.white));
        circleDrawable.setStrokeWidth(15);
        // Only the radius passes through DisplayUtils.dp2px; the stroke width 15 above is passed
        // as is.
        circleDrawable.setRadius(DisplayUtils.dp2px(getActivity(), 90.0F));
        view.setBackground(circleDrawable);
        startAnimations();
    }

    public final void startAnimations() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "562a38fed119d1835ca54cc0d2e0e237", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "562a38fed119d1835ca54cc0d2e0e237");
            return;
        }
        // Nothing starts while the fragment is detached or hidden; onHiddenChanged calls this
        // again when the fragment becomes visible.
        if (!isAdded() || isHidden()) {
            return;
        }
        if (circleDrawable != null && !circleDrawable.isRunning()) {
            circleDrawable.start();
        }
        // isInitialized stays false until the animation has been set up for a first draw, so on
        // the call from onViewCreated this start is skipped and the attached animation runs on its
        // own.
        if (rotateView != null && rotateAnimation.isInitialized()) {
            rotateAnimation.start();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, redirectTarget, false, "597f6ff561b9b4ae9f00a0c1e22717f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, redirectTarget, false, "597f6ff561b9b4ae9f00a0c1e22717f9");
            return;
        }
        super.onHiddenChanged(hidden);
        if (!hidden) {
            startAnimations();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "e4aa23dcfb72683ea10c1c06a3726285", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "e4aa23dcfb72683ea10c1c06a3726285");
            return;
        }
        super.onDestroyView();
        // The drawable is stopped only if it is running, and the rotation is cancelled, so neither
        // keeps animating after its view is destroyed.
        if (circleDrawable != null && circleDrawable.isRunning()) {
            circleDrawable.stop();
        }

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }
}
