/*
 * Runs a gesture puzzle inside a dialog. It fetches a prompt holding two base64 images and an
 * encrypted hint, rebuilds the shuffled puzzle image in the order the hint gives, and records the
 * trail the user draws on a TouchView. handleTouchAction reacts to event codes 0, 1 and 2 from the
 * TouchView: it records timing, checks the point cap and bounds, then checks duration and calls
 * submitTrajectory. The points, screen geometry and timestamps are XXTEA-encrypted and sent as a
 * VerifyRequest, and the outcome returns through onYodaResponse or onError. The shared submitting
 * flag makes touch events ignored while a request is pending, and delayed handler posts later
 * clear the trail, re-enable touch and reset state.
 */
package com.meituan.android.yoda.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.action.ActionFactory;
import com.meituan.android.yoda.bean.PromptInfo;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.callbacks.VerifyRequest;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.RequestData;
import com.meituan.android.yoda.data.RequestDataStore;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.TextInputListener;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.android.yoda.widget.tool.Point;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TouchView;
import com.meituan.android.yoda.xxtea.XxteaDecryptor;
import com.meituan.android.yoda.xxtea.XxteaEncryptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment acts as its own RequestCallback, so the VerifyRequest built in submitTrajectory
 * reports back to onYodaResponse and onError here. Those then forward outcomes to the inherited
 * listeners collection.
 */
public final class NineDiagramDialogFragment extends BaseDialogFragment implements RequestCallback {
    /**
     * Static hook read at the top of nearly every method. When PatchProxy.isSupport accepts it,
     * the call goes through PatchProxy.accessDispatch instead, and the rest of the method body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View rootView;
    private TouchView touchView;
    private View dividerView;
    private View closeView;
    private View titleView;
    private TextView prefixView;
    private TextView postfixView;
    private ImageView tipImageView;
    private ImageTextView successView;
    private int pollTimeout = 3000;
    private int maxAngle = 90;
    private int minPoints = 10;
    /**
     * Incremented on every event 1, including gestures rejected as too slow, and sent as the count
     * field of the trajectory. No shown code resets it, so it counts all attempts made during this
     * fragment's life.
     */
    private int count = 0;
    /**
     * Receives the touch view's on-screen x and y from getLocationOnScreen in submitTrajectory;
     * index 0 is x and index 1 is y.
     */
    public int[] clientLocation = new int[2];
    private Handler handler = new Handler();
    /**
     * Set once when the views are bound and shared with the TouchView, so the TouchView and the
     * trajectory timestamp measure from the same moment.
     */
    private long initTime;
    /**
     * Refreshed from the TouchView on every event 0. Event 1 measures the gesture's duration
     * against this value.
     */
    private long firstDownTime;
    /**
     * Holds -1 until the first event 0 and is then fixed for the fragment's life. If a trajectory
     * were built before any event 0, -1 would be sent as its second timestamp.
     */
    private long firstTouchTime = -1;
    /**
     * Image list taken from the prompt: entry 0 is the base64 puzzle image and entry 1 the base64
     * tip image. It keeps its previous value when a fetched prompt has no prompt map.
     */
    private List items = null;
    /**
     * Set to true just before a trajectory is sent, and handleTouchAction ignores all events while
     * it is true. In the shown code only resetSubmitting clears it, on the generic error branch of
     * handleError.
     */
    private boolean submitting = false;
    /**
     * Verdict from the latest event 2, read by event 1 to decide whether to submit. The overtime
     * check in event 1 can force it to false.
     */
    private boolean touchValid = false;
    private PromptInfo prompt;

    public NineDiagramDialogFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f733ca079b1e51653c555c88006a70c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f733ca079b1e51653c555c88006a70c2");
        }
    }

    /**
     * Only the request code goes into the arguments Bundle. The callback and text listener are
     * assigned straight to fields inherited from BaseDialogFragment.
     */
    public static NineDiagramDialogFragment newInstance(String requestCode, RequestCallback requestCallback, TextInputListener<Integer> textInputListener) {
        Object[] objArr = {requestCode, requestCallback, textInputListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "32f0facf503692143e8b93bd4da5d71c", 4611686018427387904L)) {
            return (NineDiagramDialogFragment) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "32f0facf503692143e8b93bd4da5d71c");
        }
        NineDiagramDialogFragment nineDiagramDialogFragment = new NineDiagramDialogFragment();
        nineDiagramDialogFragment.callback = requestCallback;
        nineDiagramDialogFragment.textInputListener = textInputListener;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", requestCode);
        nineDiagramDialogFragment.setArguments(bundle);
        return nineDiagramDialogFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c211ac108ddcb0fe45f6f3d6d0d00572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c211ac108ddcb0fe45f6f3d6d0d00572");
            return;
        }
        super.onCreate(bundle);
        // Applies the library's own dialog theme; it must be set in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.YodaAlertDialogStyle);
    }

    @Override
    public final void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1dffbc4294a57efbd144de2f4d0adc73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1dffbc4294a57efbd144de2f4d0adc73");
            return;
        }
        // Sizes the dialog window to 300 by 400 density-independent pixels, with the cast
        // truncating. For example, a density of 2.75 gives 825 by 1100 pixels. Nothing is resized
        // when the dialog or its window is absent.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = (int) (displayMetrics.density * 300.0);
            attributes.height = (int) (displayMetrics.density * 400.0);
            // Makes the decor transparent so only the inflated layout's own background shows
            // around the puzzle.
            dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.getWindow().setAttributes(attributes);
        }
        super.onStart();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "baca6aa156df14f513dc899796ad604c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "baca6aa156df14f513dc899796ad604c");
            return;
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Object[] objArr = {layoutInflater, viewGroup, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5894eb5fa9468becb63ee1b29caf59d5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5894eb5fa9468becb63ee1b29caf59d5");
        }
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // dialog itself.
        return layoutInflater.inflate(R.layout.yoda_fragment_ninediagram, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        Object[] objArr = {view, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "00ff03756fb5b37f80324d5fc9a573a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "00ff03756fb5b37f80324d5fc9a573a9");
            return;
        }
        super.onViewCreated(view, bundle);
        // A second hook, keyed the same as bindViews, can take over the view-binding steps below.
        // When it fires, this method returns before any views are bound.
        Object[] objArr2 = {view};
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "fb091f570d62b49de371765e142b1f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "fb091f570d62b49de371765e142b1f4f");
            return;
        }
        this.rootView = view;
        this.touchView = (TouchView) view.findViewById(R.id.yoda_ninediagram_image);
        this.dividerView = view.findViewById(R.id.divider);
        this.titleView = view.findViewById(R.id.yoda_ninediagram_title);
        // Starts the prompt fetch before prefixView, postfixView and tipImageView are assigned
        // further down. The success callback writes to those fields, so it has to arrive after
        // this method has finished.
        loadPrompt();
        this.successView = (ImageTextView) view.findViewById(R.id.verify_success_image_tv);
        BitmapDrawable bitmapDrawable = null;
        if (getContext() != null) {
            bitmapDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ninediagram_verify_success);
        }
        // Tinting needs API 21 or later; on older devices the success icon keeps its drawable's
        // own colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bitmapDrawable != null) {
            bitmapDrawable.setTint(DensityUtil.getColor(R.color.yoda_img_tint_color));
        }
        // A divider drawable from UiConfig overrides the layout's default; when it is null the
        // layout default stays.
        Drawable dividerDrawable = UiConfig.getInstance().getDividerDrawable();
        if (dividerDrawable != null) {
            this.dividerView.setBackground(dividerDrawable);
        }
        if (!(getContext() == null || bitmapDrawable == null)) {
            this.successView.setContent(DensityUtil.getString(R.string.yoda_ninediagram_verify_success), bitmapDrawable.getBitmap(), 0, 14);
        }
        // Every touch event code from the TouchView is routed into handleTouchAction.
        this.touchView.setListener(this::handleTouchAction);
        this.prefixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_prefix);
        this.postfixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_postfix);
        this.tipImageView = (ImageView) view.findViewById(R.id.yoda_ninediagram_tip_text);
        this.closeView = view.findViewById(R.id.yoda_ninediagram_close);
        Drawable closeDrawable = UiConfig.getInstance().getCloseDrawable();
        if (closeDrawable != null) {
            this.closeView.setBackground(closeDrawable);
        }
        this.closeView.setOnClickListener(this::onCloseClick);
        // The timestamp is taken after the views are bound and is handed to the TouchView, so the
        // trail's times and the trajectory's initTime share one baseline.
        this.initTime = System.currentTimeMillis();
        this.touchView.setInitTime(this.initTime);
        int textColor = UiConfig.getInstance().getTextColor();
        // -1 marks "no configured colour", and black is used instead. Because -1 is also the ARGB
        // value of opaque white, a configured white is treated the same as no colour.
        if (textColor == -1) {
            textColor = DensityUtil.getColor(android.R.color.black);
        }
        this.prefixView.setTextColor(textColor);
        this.postfixView.setTextColor(textColor);
        this.successView.setTextColor(textColor);
    }

    /**
     * Repeats onViewCreated's lookup and styling sequence under its own hook key. This includes
     * starting loadPrompt before the caption views are assigned, and resetting initTime.
     */
    private void bindViews(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb091f570d62b49de371765e142b1f4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb091f570d62b49de371765e142b1f4f");
            return;
        }
        this.rootView = view;
        this.touchView = (TouchView) view.findViewById(R.id.yoda_ninediagram_image);
        this.dividerView = view.findViewById(R.id.divider);
        this.titleView = view.findViewById(R.id.yoda_ninediagram_title);
        loadPrompt();
        this.successView = (ImageTextView) view.findViewById(R.id.verify_success_image_tv);
        BitmapDrawable bitmapDrawable = null;
        if (getContext() != null) {
            bitmapDrawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.ninediagram_verify_success);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bitmapDrawable != null) {
            bitmapDrawable.setTint(DensityUtil.getColor(R.color.yoda_img_tint_color));
        }
        Drawable dividerDrawable = UiConfig.getInstance().getDividerDrawable();
        if (dividerDrawable != null) {
            this.dividerView.setBackground(dividerDrawable);
        }
        if (!(getContext() == null || bitmapDrawable == null)) {
            this.successView.setContent(DensityUtil.getString(R.string.yoda_ninediagram_verify_success), bitmapDrawable.getBitmap(), 0, 14);
        }
        this.touchView.setListener(this::handleTouchAction);
        this.prefixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_prefix);
        this.postfixView = (TextView) view.findViewById(R.id.yoda_ninediagram_caption_postfix);
        this.tipImageView = (ImageView) view.findViewById(R.id.yoda_ninediagram_tip_text);
        this.closeView = view.findViewById(R.id.yoda_ninediagram_close);
        Drawable closeDrawable = UiConfig.getInstance().getCloseDrawable();
        if (closeDrawable != null) {
            this.closeView.setBackground(closeDrawable);
        }
        this.closeView.setOnClickListener(this::onCloseClick);
        this.initTime = System.currentTimeMillis();
        this.touchView.setInitTime(this.initTime);
        int textColor = UiConfig.getInstance().getTextColor();
        if (textColor == -1) {
            textColor = DensityUtil.getColor(android.R.color.black);
        }
        this.prefixView.setTextColor(textColor);
        this.postfixView.setTextColor(textColor);
        this.successView.setTextColor(textColor);
    }

    /**
     * Converts TouchView event codes into gesture state. Nothing happens while a submission is
     * pending, so a second gesture cannot start a parallel request.
     */
    private void handleTouchAction(int event) {
        Object[] objArr = {Integer.valueOf(event)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0879b8964bf8d05f6a657ce337ee1b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f0879b8964bf8d05f6a657ce337ee1b3");
        } else if (!this.submitting) {
            switch (event) {
                case 0:
                    // firstDownTime is refreshed on each event 0, while firstTouchTime is only set
                    // on the first one. The trajectory therefore reports when the user first
                    // touched, not when the latest attempt began.
                    this.firstDownTime = this.touchView.getFirstDownTime();
                    if (this.firstTouchTime == -1) {
                        this.firstTouchTime = System.currentTimeMillis();
                        return;
                    }
                    return;
                case 1:
                    this.count++;
                    // Gestures longer than 3000 ms are rejected. For example, if firstDownTime is
                    // 10,000 and the clock reads 13,200, the gap of 3200 exceeds the limit. The
                    // view then shows the overtime message and the failure, touchValid becomes
                    // false so the check below skips submission, and the trail is cleared 1500 ms
                    // later.
                    if (System.currentTimeMillis() - this.firstDownTime > 3000) {
                        DensityUtil.showMessage(this.prefixView, R.string.yoda_ninediagram_verify_overtime);
                        this.touchValid = false;
                        this.touchView.showFailure();
                        this.handler.postDelayed(this::resetTrail, 1500);
                    }
                    if (this.touchValid) {
                        submitTrajectory();
                        return;
                    }
                    return;
                case 2:
                    List<Point> motionList = this.touchView.getMotionList();
                    // Once the motion list holds TouchView.MAX_POINTS entries, the gesture is
                    // marked invalid with a hint to move faster, instead of being checked against
                    // the bounds.
                    if (motionList.size() == TouchView.MAX_POINTS) {
                        DensityUtil.showMessage(this.prefixView, R.string.yoda_ninediagram_please_movefast);
                        this.touchValid = false;
                        return;
                    }
                    // Only the newest point is checked. A trail that leaves the view and comes
                    // back inside is valid again as soon as a point lands within bounds.
                    this.touchValid = !isOutOfBounds(motionList.get(motionList.size() - 1));
                    return;
                default:
                    return;
            }
        }
    }

    private void resetTrail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a0638ff5d14924fb668dbe3a34925d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a0638ff5d14924fb668dbe3a34925d2");
        } else {
            this.touchView.clear();
        }
    }

    private void onCloseClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9fcb5ea2c45af37fa782676f5a248581", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9fcb5ea2c45af37fa782676f5a248581");
        } else {
            cancelVerify();
        }
    }

    /**
     * Bounds are inclusive and in the touch view's own coordinates. With a width of 600, x = 600
     * counts as inside and x = 600.5 as outside; negative coordinates are always outside.
     */
    private boolean isOutOfBounds(Point point) {
        Object[] objArr = {point};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2fb4bea10f1f5b3aa027e98f6ecf3301", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2fb4bea10f1f5b3aa027e98f6ecf3301")).booleanValue();
        }
        return point.getX() < 0.0f || point.getX() > ((float) this.touchView.getWidth()) || point.getY() < 0.0f || point.getY() > ((float) this.touchView.getHeight());
    }

    private void submitTrajectory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3fa733421eeb070f74ecc11dc7b83e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3fa733421eeb070f74ecc11dc7b83e7");
            return;
        }
        // Touch is disabled before the submitting check, so a call made during a pending request
        // also leaves the view untouchable. Touch comes back only through the delayed enableTouch,
        // restoreTouch or unlockTouch posts.
        this.touchView.setTouchable(false);
        if (!this.submitting) {
            List<Point> motionList = this.touchView.getMotionList();
            // At least 10 points are required. With 9 points, the slow-down message and failure
            // are shown, and after 1500 ms the trail is cleared and touch re-enabled. submitting
            // stays false, so the next gesture is accepted.
            if (motionList.size() < 10) {
                DensityUtil.showMessage(this.prefixView, R.string.yoda_ninediagram_pease_moveslow);
                this.touchView.showFailure();
                this.handler.postDelayed(this::clearTrail, 1500);
                this.handler.postDelayed(this::enableTouch, 1500);
                return;
            }
            // Set before the request is built, so any touch event arriving from here on is ignored
            // by handleTouchAction.
            this.submitting = true;
            // Builds an n-by-5 float array. Columns 1 to 4 receive x, y, t and p for each point,
            // and column 0 is never written, so it stays 0.0f. For example, 12 points give a 12 by
            // 5 array.
            float[][] points = (float[][]) Array.newInstance(float.class, motionList.size(), 5);
            for (int i = 0; i < motionList.size(); i++) {
                Point point = motionList.get(i);
                points[i][1] = point.getX();
                points[i][2] = point.getY();
                points[i][3] = point.getT();
                points[i][4] = point.getP();
            }
            VerifyRequest.TrajectoryBuilder builder = new VerifyRequest.TrajectoryBuilder().count(this.count).points(points);
            int[] dialogLocation = new int[2];
            // Both origins are measured at submit time: clientLocation for the touch area and
            // dialogLocation for the whole layout. They are sent together with each view's width
            // and height.
            this.touchView.getLocationOnScreen(this.clientLocation);
            this.rootView.getLocationOnScreen(dialogLocation);
            builder.client(this.clientLocation[0], this.clientLocation[1]).dialogClient(dialogLocation[0], dialogLocation[1]).zone((float) this.touchView.getWidth(), (float) this.touchView.getHeight()).dialogZone(this.rootView.getWidth(), this.rootView.getHeight()).timestamp(this.initTime, this.firstTouchTime);
            // The built trajectory is XXTEA-encrypted with the request code as key and sent with
            // the inherited action. Because this fragment is the callback, the answer comes back
            // to onYodaResponse or onError.
            new VerifyRequest(getActivity(), this, XxteaEncryptor.encrypt(builder.build(), requestCode), getAction()).send(requestCode);
        }
    }

    private void clearTrail() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce03c5791331414992e45c330b2f53a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce03c5791331414992e45c330b2f53a4");
        } else {
            this.touchView.clear();
        }
    }

    private void enableTouch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "53337f6841f0e9ff0c0d1c2746d9ca01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "53337f6841f0e9ff0c0d1c2746d9ca01");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    // Reassembles the shuffled strips of the image in the order given by the prompt.
    private void applyNineGrid(Bitmap bitmap, int[] order) {
        Object[] objArr = {bitmap, order};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2286e63423ee8addbe0bd8c7051b9b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2286e63423ee8addbe0bd8c7051b9b4");
            return;
        }
        // The order array is laid out as [mode, stripCount, slot for strip 0, slot for strip 1,
        // and so on]. It must be non-null and hold at least 2 + stripCount entries, and the bitmap
        // must be non-null. Slots are 1-based target positions.
        int mode = order[0];
        int stripCount = order[1];
        int[] slots = Arrays.copyOfRange(order, 2, order.length);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The target starts as a fresh bitmap of the same size and config. Any region that no
        // strip covers stays empty.
        Bitmap reordered = Bitmap.createBitmap(width, bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(reordered);
        Paint paint = new Paint();
        switch (mode) {
            // Mode 1 moves horizontal bands. With height 300, stripCount 3 and slots [2, 3, 1],
            // band 0 (y 0 to 100) is drawn at y = (2-1)*300/3 = 100, band 1 at y = 200, and band 2
            // at y = 0. Integer division means a height of 301 leaves the last pixel row uncopied.
            case 1:
                for (int k = 0; k < stripCount; k++) {
                    Bitmap strip = Bitmap.createBitmap(bitmap, 0, (k * height) / stripCount, width, height / stripCount);
                    canvas.drawBitmap(strip, 0.0f, (float) (((slots[k] - 1) * height) / stripCount), paint);
                    // Each strip is a separate bitmap used for one draw, so it is released right
                    // away instead of waiting for garbage collection.
                    strip.recycle();
                }
                break;
            // Mode 2 does the same along x with vertical bands: the source strip starts at
            // k*width/stripCount and is placed at (slot-1)*width/stripCount. Any other mode leaves
            // the target empty, and the empty bitmap is still set.
            case 2:
                for (int k = 0; k < stripCount; k++) {
                    Bitmap strip = Bitmap.createBitmap(bitmap, (k * width) / stripCount, 0, width / stripCount, height);
                    canvas.drawBitmap(strip, (float) (((slots[k] - 1) * width) / stripCount), 0.0f, paint);
                    strip.recycle();
                }
                break;
        }
        // When the fragment is detached, getContext is null and the rebuilt image is dropped
        // without being shown.
        if (getContext() != null) {
            this.touchView.setImageDrawable(new BitmapDrawable(getContext().getResources(), reordered));
        }
    }

    @Override
    public final void onYodaResponse(String requestCode, String responseCode) {
        Object[] objArr = {requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7cb15a2d57acae320bd9a8df323f1967", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7cb15a2d57acae320bd9a8df323f1967");
            return;
        }
        // Success path. The success banner appears at once, and after 1000 ms a separate handler
        // clears the trail and dismisses the dialog. The dismiss listener is installed before that
        // delay ends, so listeners learn the result when the dismissal happens. Touch is
        // re-enabled after 1500 ms.
        showSuccessView();
        new Handler(this::onHandlerMessage).sendEmptyMessageDelayed(0, 1000);
        DialogInterface.OnDismissListener dismissListener = dialogInterface -> notifyListeners(requestCode, responseCode, dialogInterface);
        if (getDialog() != null) {
            getDialog().setOnDismissListener(dismissListener);
        }
        this.handler.postDelayed(this::restoreTouch, 1500);
    }

    /**
     * Swaps the title for the success banner. This does nothing until both views have been bound.
     */
    public final void showSuccessView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e55e3dfbfd63988fbe0bb77c95b6b5b3");
        } else if (this.titleView != null && this.successView != null) {
            this.titleView.setVisibility(View.INVISIBLE);
            this.successView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returning false tells Handler that the callback did not fully handle the message. It is then
     * passed on to handleMessage, which does nothing for a plain Handler.
     */
    private boolean onHandlerMessage(Message message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ad9e8fa547b0c115a6ba60238471b3e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ad9e8fa547b0c115a6ba60238471b3e")).booleanValue();
        }
        this.touchView.clear();
        dismissSelf();
        return false;
    }

    /**
     * Forwards a success to every listener whose weak reference is still alive. Cleared references
     * are skipped.
     */
    private void notifyListeners(String requestCode, String responseCode, DialogInterface dialogInterface) {
        Object[] objArr = {requestCode, responseCode, dialogInterface};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0edf2fcd6508c7f97bca9f87356845b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0edf2fcd6508c7f97bca9f87356845b3");
            return;
        }
        for (WeakReference<RequestCallback> weakReference : listeners) {
            if (listeners.size() > 0 && weakReference.get() != null) {
                weakReference.get().onYodaResponse(requestCode, responseCode);
            }
        }
        // The dismiss listener is removed afterwards, so one successful response is delivered once
        // and a later dismissal does not report it again.
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
        }
    }

    private void restoreTouch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "581b8ed11f1c90ac5b2807479578189a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "581b8ed11f1c90ac5b2807479578189a");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    @Override
    public final void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {requestCode, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0aa23c84e3968a4fc77ad8219785ee68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0aa23c84e3968a4fc77ad8219785ee68");
            return;
        }
        // handleError schedules all cleanup. The only extra step here is re-enabling touch 1500 ms
        // later, which undoes the setTouchable(false) from submitTrajectory.
        handleError(requestCode, error);
        this.handler.postDelayed(this::unlockTouch, 1500);
    }

    private void unlockTouch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b43fd5335e55bd0933f3883b69555fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b43fd5335e55bd0933f3883b69555fd");
        } else {
            this.touchView.setTouchable(true);
        }
    }

    private Bitmap decodeBitmap(String base64) {
        Object[] objArr = {base64};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8be4bd37b38fde5a2949c054b1bb7f9", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e8be4bd37b38fde5a2949c054b1bb7f9");
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes it cannot read as an image.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // A null bitmap from a non-image payload is passed on unchanged, to applyNineGrid or to
        // setImageBitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void handleError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {requestCode, error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4c982357638f790e452fd167a7b9c572", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4c982357638f790e452fd167a7b9c572");
            return;
        }
        // Each error clears the trail after 1500 ms, whichever branch below is taken.
        this.handler.postDelayed(this::resetAfterError, 1500);
        // An error carrying its own request code hands verification over to another flow after 300
        // ms; see handleRetry. This branch and the terminal branch below leave submitting set,
        // because the dialog is dismissed in both.
        if (error.requestCode != null) {
            new Handler(message -> handleRetry(error, message)).sendEmptyMessageDelayed(0, 300);
        } else if (ErrorConfig.isTerminalError(error.code)) {
            this.handler.postDelayed(() -> handleFailure(error), 200);
        } else if (error.requestCode != null) {
            new Handler(message -> handleRetryFallback(error, message)).sendEmptyMessageDelayed(0, 300);
        } else {
            // Remaining errors keep the dialog open. A network error only shows the network
            // message. Any other error shows the failure, fetches a fresh puzzle after 1000 ms and
            // shows the server's message. Because loadPrompt also reports through handleError, a
            // failed prompt fetch of this kind schedules another fetch one second later.
            if (ErrorConfig.isNetworkError(error)) {
                DensityUtil.showMessage(this.touchView, R.string.yoda_error_net);
            } else {
                this.touchView.showFailure();
                this.handler.postDelayed(this::loadPrompt, 1000);
                DensityUtil.showText(this.touchView, error.message);
            }
            // Clearing submitting here lets the user draw and submit again once the new prompt has
            // had time to load.
            this.handler.postDelayed(this::resetSubmitting, 1000);
        }
    }

    private void resetAfterError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b6e497daf289e0a3558cf3a5c86dbc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b6e497daf289e0a3558cf3a5c86dbc2");
        } else {
            this.touchView.clear();
        }
    }

    /**
     * Builds a YodaResult with status 1 that holds the current action, and stores it under the
     * error's request code. It then starts the action that ActionFactory creates for 1, with the
     * launch parameters and both request codes. The dialog is dismissed even when the activity is
     * finishing and nothing is started.
     */
    private boolean handleRetryFallback(com.meituan.android.yoda.retrofit.Error error, Message message) {
        Object[] objArr = {error, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cdf858123414cada470808b7c95f92cb", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cdf858123414cada470808b7c95f92cb")).booleanValue();
        }
        if (!isActivityFinishing()) {
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap();
            yodaResult.data.put("action", action);
            RequestData requestData = new RequestData();
            requestData.yodaResult = yodaResult;
            RequestDataStore.put(error.requestCode, requestData);
            ActionFactory.create(1).start(LaunchConfig.getInstance().getLaunchParams(), requestCode, error.requestCode, getActivity(), -1, callback, textInputListener);
        }
        dismissSelf();
        return false;
    }

    private void handleFailure(com.meituan.android.yoda.retrofit.Error error) {
        Object[] objArr = {error};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "556d90f40a5faaa601a3dc6406086b71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "556d90f40a5faaa601a3dc6406086b71");
            return;
        }
        // The dialog is dismissed before the toast and the listener calls, so listeners run after
        // the puzzle has gone away.
        dismissSelf();
        DensityUtil.showToast(getActivity(), error.message);
        for (WeakReference<RequestCallback> weakReference : listeners) {
            if (listeners.size() > 0 && weakReference.get() != null) {
                weakReference.get().onError(requestCode, error);
            }
        }
    }

    private boolean handleRetry(com.meituan.android.yoda.retrofit.Error error, Message message) {
        Object[] objArr = {error, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b845b36578c769772f721d24f7899fad", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b845b36578c769772f721d24f7899fad")).booleanValue();
        }
        // Same handoff as handleRetryFallback, except that the entry stored under this fragment's
        // own request code is removed from RequestDataStore first. Only the new request code's
        // entry remains.
        if (!isActivityFinishing()) {
            RequestDataStore.remove(requestCode);
            YodaResult yodaResult = new YodaResult();
            yodaResult.status = 1;
            yodaResult.data = new HashMap();
            yodaResult.data.put("action", action);
            RequestData requestData = new RequestData();
            requestData.yodaResult = yodaResult;
            RequestDataStore.put(error.requestCode, requestData);
            ActionFactory.create(1).start(LaunchConfig.getInstance().getLaunchParams(), requestCode, error.requestCode, getActivity(), -1, callback, textInputListener);
        }
        dismissSelf();
        return false;
    }

    private void resetSubmitting() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "46922da93fa44cabca14cfead9c60b96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "46922da93fa44cabca14cfead9c60b96");
        } else {
            this.submitting = false;
        }
    }

    @Override
    public final int getType() {
        // Type code for this verification; the same 103 is passed to fetchInfo when the prompt is
        // loaded.
        return 103;
    }

    @Override
    public final String getCid() {
        return "c_o5uz5nfk";
    }

    @Override
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc057bc13131f5adc59d2420adc30c5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc057bc13131f5adc59d2420adc30c5d");
            return;
        }
        // Tears down the TouchView through its fields: the point collections are emptied and
        // dropped, the paint is released, and the view is flagged as released. TouchView's own
        // hook can replace this, in which case release returns at that point.
        TouchView touchView2 = this.touchView;
        if (touchView2 != null) {
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect3 = TouchView.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, touchView2, changeQuickRedirect3, false, "0d442e0ae39172c1d0e293a84e20c95a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, touchView2, changeQuickRedirect3, false, "0d442e0ae39172c1d0e293a84e20c95a");
                return;
            }
            if (touchView2.points != null) {
                touchView2.points.clear();
                touchView2.points = null;
            }
            if (touchView2.trailPoints != null) {
                touchView2.trailPoints.clear();
                touchView2.trailPoints = null;
            }
            if (touchView2.trailPath != null) {
                touchView2.trailPoints = null;
            }
            if (touchView2.paint != null) {
                touchView2.paint = null;
            }
            // Set last, so the flag is only raised after the collections have been emptied.
            touchView2.released = true;
        }
    }

    public final void loadPrompt() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "649b855535d232578391dc2bbff30277", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "649b855535d232578391dc2bbff30277");
            return;
        }
        // Requests a prompt of type 103 for the current action and request code. The anonymous
        // listener fills the captions and images on success and sends failures through
        // handleError.
        YodaNetwork.getInstance().fetchInfo(this, 103, action, requestCode, null, null, new YodaFragmentListener<YodaResult>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onSuccess(String requestCode, @NonNull YodaResult yodaResult) {
                Object[] objArr = {requestCode, yodaResult};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "d4edff3e233d80f8d51f41efa88691dd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "d4edff3e233d80f8d51f41efa88691dd");
                    return;
                }
                // The fragment's request code is the key used to decrypt the hint.
                String hintKey = NineDiagramDialogFragment.this.requestCode;
                Object[] objArr2 = {yodaResult, hintKey};
                ChangeQuickRedirect changeQuickRedirect2 = PromptInfo.changeQuickRedirect;
                PromptInfo promptInfo = null;
                if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d", 4611686018427387904L)) {
                    promptInfo = (PromptInfo) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "e5ca7a189c42e893fba9e4c49d35650d");
                } else {
                    // Parses the prompt map. The message is split on the literal "***" into a
                    // prefix and a postfix, and it must yield at least two parts for the caption
                    // lines below. The type value has to be a Double. When the map lacks a prompt
                    // entry, promptInfo stays null and the captions keep their text.
                    Map map = (Map) yodaResult.data.get("prompt");
                    if (map != null) {
                        promptInfo = new PromptInfo();
                        promptInfo.messages = ((String) map.get("message")).split("\\*\\*\\*");
                        promptInfo.items = (List) map.get("items");
                        String hint = XxteaDecryptor.decrypt((String) map.get("hint"), hintKey);
                        // When decryption returns null, parseOrder is skipped and order keeps
                        // whatever value PromptInfo starts with.
                        if (hint != null) {
                            promptInfo.order = PromptInfo.parseOrder(hint);
                        }
                        promptInfo.type = ((Double) map.get("type")).intValue();
                    }
                }
                if (promptInfo != null) {
                    NineDiagramDialogFragment.this.items = promptInfo.items;
                    NineDiagramDialogFragment.this.prefixView.setText(promptInfo.messages[0]);
                    NineDiagramDialogFragment.this.postfixView.setText(promptInfo.messages[1]);
                }
                // Items must contain at least two entries, and both images must be non-empty for
                // anything to be drawn. The puzzle is reordered only when a new promptInfo was
                // parsed in this call, while the tip image is decoded and shown directly.
                if (NineDiagramDialogFragment.this.items != null) {
                    String puzzleImage = (String) NineDiagramDialogFragment.this.items.get(0);
                    String tipImage = (String) NineDiagramDialogFragment.this.items.get(1);
                    if (!TextUtils.isEmpty(puzzleImage) && !TextUtils.isEmpty(tipImage)) {
                        if (promptInfo != null) {
                            NineDiagramDialogFragment.this.applyNineGrid(NineDiagramDialogFragment.this.decodeBitmap(puzzleImage), promptInfo.order);
                        }
                        NineDiagramDialogFragment.this.tipImageView.setImageBitmap(NineDiagramDialogFragment.this.decodeBitmap(tipImage));
                    }
                }
            }

            @Override
            public final void onError(String requestCode, @NonNull com.meituan.android.yoda.retrofit.Error error) {
                Object[] objArr = {requestCode, error};
                ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, false, "a753b616ec5108e801f020827cf3cb6b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, false, "a753b616ec5108e801f020827cf3cb6b");
                } else {
                    // Prompt-fetch failures share the submit path's error handling, including
                    // handoffs to other verification flows and terminal dismissal.
                    NineDiagramDialogFragment.this.handleError(requestCode, error);
                }
            }
        });
    }
}
