package com.meituan.qcs.rating.module.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


/**
 * Overlay wrapper for a content view. While a loading or error state is shown, it takes the
 * content view's place in the parent and stacks the loading view on top of it.
 */
public final class LoadingView extends FrameLayout implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView loadFailedText;
    private ImageView loadFailedImage;
    private Button retryButton;
    //网络请求失败时，处理超链接点击事件的接口
    private LoadingListener listener;
    /**
     * the content view sandwiched by LoadingView
     */
    private View contentView;
    /**
     * the preset loading view, with progress bar and explanation text.
     */
    private View loadingView;
    private boolean showToolBar;
    /**
     * contentView's position in LoadingView
     */
    private int contentIndex;

    /**
     * Static accessor so the ClickableSpan in setupRetryLink reads the listener at click time
     * rather than when the span is built.
     */
    public static LoadingListener getListener(LoadingView loadingView) {
        return loadingView.listener;
    }

    /**
     * Programmatically create a LoadingView
     * Usually used for loading existing layout xml layouts.
     * When creating LoadingView from layout xml, it is usually to use this method.
     * <p>LoadingView is by default hidden, to enable, call {@link #showLoading()}
     * or {@link #showError(String, LoadingListener)}
     *
     * @param context
     * @param layoutId <p>Layout id of the content view hosted by LoadingView.</P>
     *                 <p>When used in layout, it should usually be child of LoadingView,
     *                 and hence layoutId should be -1.
     *                 Set to -1 if you want the hosted layout as child of LoadingView.
     */
    public LoadingView(Context context, int layoutId) {
        super(context);
        // Content is added before the loading view, so it sits at index 0 and the overlay draws
        // above it.
        initView(context, layoutId);
    }

    /**
     * Programmatically create a LoadingView
     * Used for creating LoadingView with toolBar
     *
     * @param context
     * @param layoutId  Layout id of the content view hosted by LoadingView.
     * @param showToolbar boolean
     */
    public LoadingView(Context context, int layoutId, boolean showToolbar) {
        super(context);
        showToolBar = showToolbar;
        initView(context, layoutId);
    }

    /**
     * This constructor allows easier use of LoadingView in layout xml.
     * No content view will be hosted by this constructor
     *
     * @param context
     */
    public LoadingView(Context context) {
        // Does not call initView; loadingView stays null until onFinishInflate runs.
        super(context);
    }

    /**
     * This constructor allows easier use of LoadingView in layout xml.
     * No content view will be hosted by this constructor
     *
     * @param context
     * @param attrs
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * This constructor allows easier use of LoadingView in layout xml.
     * No content view will be hosted by this constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        // A non-null loadingView means initView already ran, so the children are the content view
        // plus the overlay, two at most.
        if (null != loadingView) {
            /**
             * For custom used in layout, loading view already exists, skip it.
             */
            if (getChildCount() > 2) {
                throw new IllegalStateException("LoadingView can host only one direct child");
            } else {
                return;
            }
        }

        // Here only the inflated child may exist; none means container-only mode and contentView
        // stays null.
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingView can host only one direct child");
        }

        // getChildAt(0) is null when there are no children, and attachContentView then always
        // returns false.
        contentView = getChildAt(0);
        /**
         * hide contentView when instantiated from layout.
         * layoutId -1 indicates there is no need to read the content from R.libs
         */
        initView(getContext(), -1);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Only isShowToolBar is read; it must be set before onFinishInflate calls initView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        if (typedArray == null) {
            return;
        }

        /**
         * For custom layout, you can use isShowToolBar to decide its presence.
         */
        showToolBar = typedArray.getBoolean(R.styleable.LoadingView_isShowToolBar, false);
        typedArray.recycle();
    }

    private void initView(Context context, int layoutId) {
        int viewId = View.generateViewId();
        setId(viewId);
        /**
         * LoadingView take all the space available.
         */
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);

        if (layoutId != -1) {
            /**
             * Inflate content view.
             */
            contentView = inflater.inflate(layoutId, this, false);
            addView(contentView);
        }

        // Inflated with this as parent but not attached, so getLayoutParams() is built from the
        // layout file and may be null.
        loadingView = inflater.inflate(R.layout.widget_loading_view, this, false);
        // Keeps taps on the overlay from reaching the content view underneath.
        loadingView.setClickable(true);

        /**
         * Set toolBar offset to avoid blocking.
         */
        if (showToolBar) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) loadingView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Top margin of actionBarMinHeight starts the overlay below the toolbar rather than
            // covering it.
            lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.actionBarMinHeight), 0, 0);
            loadingView.setLayoutParams(lp);
        }
        addView(loadingView);

        // These lookups need loadingView to be added first, since findViewById searches this
        // view's own children.
        progressBar = (ProgressBar) findViewById(R.id.pb_load);
        loadFailedText = (TextView) findViewById(R.id.tv_load_failed);
        loadFailedImage = (ImageView) findViewById(R.id.img_load_failed);
        retryButton = (Button) findViewById(R.id.btn_load_retry);
        retryButton.setOnClickListener(this);
    }

    /**
     * Get the content view hosted by this LoadingView.
     *
     * @return null when the layoutId for content view is -1, which indicates
     * using LoadingView as a container.
     */
    public final View getContentView() {
        return contentView;
    }

    /**
     * Show loading animation only.
     * No Retry button.
     */
    public final void showLoading() {
        // Returns without changes when there is no content view to wrap.
        if (!attachContentView()) {
            return;
        }

        progressBar.setVisibility(VISIBLE);
        loadFailedText.setVisibility(GONE);
        loadFailedImage.setVisibility(GONE);
        retryButton.setVisibility(GONE);
    }

    /**
     * Show loading hint and loading animation.
     * No Retry button.
     *
     * @param text_load
     */
    public final void setLoading(String text_load) {
        if (!attachContentView()) {
            return;
        }

        progressBar.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        // Null or empty text hides both the hint text and its image, leaving only the progress
        // bar.
        if (!TextUtils.isEmpty(text_load)) {
            loadFailedText.setVisibility(VISIBLE);
            loadFailedImage.setVisibility(VISIBLE);
            loadFailedText.setText(text_load);
        } else {
            loadFailedImage.setVisibility(GONE);
            loadFailedText.setVisibility(GONE);
        }
    }

    /**
     * Disable progres bar and display error message
     * No Retry button.
     *
     * @param text_failed
     */
    public final void setRequestError(String text_failed) {
        if (!attachContentView()) {
            return;
        }

        progressBar.setVisibility(GONE);
        loadFailedText.setVisibility(VISIBLE);
        loadFailedImage.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        // Null or empty text falls back to the default request-failed string, with no link.
        if (!TextUtils.isEmpty(text_failed)) {
            loadFailedText.setText(text_failed);
        } else {
            loadFailedText.setText(R.string.loading_net_request_failed);
        }
    }

    /**
     * Disable progres bar and display error message.
     * With Retry button.
     *
     * @param text_failed
     */
    public final void showError(String text_failed, LoadingListener loadingListener) {
        if (!attachContentView()) {
            return;
        }

        progressBar.setVisibility(GONE);
        loadFailedText.setVisibility(VISIBLE);
        loadFailedImage.setVisibility(VISIBLE);
        retryButton.setVisibility(VISIBLE);
        // With null or empty text, the default message is shown with a clickable link instead.
        if (!TextUtils.isEmpty(text_failed)) {
            loadFailedText.setText(text_failed);
        } else {
            setupRetryLink();
        }

        // Stored only when attachContentView succeeded. A null listener makes both retry and link
        // clicks do nothing.
        listener = loadingListener;
    }


    //处理网络请求失败的超链接，传入空字符串时自动生成tv_load_failed内容
    private void setupRetryLink() {
        String textBeforeLink = getContext().getString(R.string.loading_net_request_failed);
        SpannableString spannableString = new SpannableString(textBeforeLink);
        // The span offsets 8 to 14 (end exclusive) are fixed positions in the
        // loading_net_request_failed string and must stay in step with its text.
        spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (getListener(LoadingView.this) == null) {
                        return;
                    }
                    getListener(LoadingView.this).onLinkClicked();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0A70F5"));
                    ds.setUnderlineText(false);
                }
            }, 8, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive clicks.
        loadFailedText.setMovementMethod(LinkMovementMethod.getInstance());
        // A fully transparent highlight stops the link from flashing a background colour when
        // tapped.
        loadFailedText.setHighlightColor(Color.TRANSPARENT);
        loadFailedText.setText(spannableString);
    }

    /**
     * Make LoadingView a wrapper for contentView. When LoadingView is hidden, contentView acts as
     * if it is directly displayed in its own context rather than nested as a child of LoadingView.
     */
    public final void restoreContentView() {
        // Reverses attachContentView. The content view takes back LoadingView's slot and layout
        // params in the parent.
        ViewParent viewParent = getParent();
        if (viewParent == null || !(viewParent instanceof ViewGroup) || contentView == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) viewParent;
        int index = parent.indexOfChild(this);
        if (index == -1) {
            return;
        }

        // LoadingView leaves the parent first, so index becomes free for the content view.
        parent.removeViewInLayout(this);
        // Saved before removal so the next attachContentView puts the content back at the same
        // depth under the overlay.
        contentIndex = indexOfChild(contentView);
        removeViewInLayout(contentView);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            parent.addView(contentView, index, layoutParams);
        } else {
            parent.addView(contentView, index);
        }
    }

    /**
     * Present the content view in an environment where LoadingView is invisible.
     * From {@link #attachContentView()} to {@link #restoreContentView()}, LoadingView is
     * parent of content view with LoadingView detached from its own parent.
     * Subsequently calls of {@link #attachContentView()} has no effects. only
     * after {@link #restoreContentView()} is called, a follow-up {@link #attachContentView()}
     * can take effect.
     *
     * @return true when attached, false when there is no content view.
     * @throws RuntimeException when contentView's viewParent is null or non-groupView
     */
    private boolean attachContentView() {
        // A non-null parent means LoadingView is already in the hierarchy, so repeat calls do
        // nothing.
        if (getParent() != null) {
            return true;
        }

        /**
         * When contentView is null, indicating LoadingView is only used as a container for
         * custom layout, we cannot display it without contentView present.
         */
        if (contentView == null) {
            return false;
        }

        ViewParent viewParent = contentView.getParent();
        if (viewParent == null || !(viewParent instanceof ViewGroup)) {
            throw new IllegalStateException("content view must have a non-null ViewGroup viewParent");
        }

        ViewGroup parent = (ViewGroup) viewParent;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Read before removal. If the content was the parent's child 2, LoadingView is inserted at
        // 2 and keeps its place among siblings.
        int index = parent.indexOfChild(contentView);
        // Must leave its parent before addView below, since a view cannot have two parents.
        parent.removeViewInLayout(contentView);

        if (layoutParams != null) {
            //contentView as child of LoadingView
            addView(contentView, contentIndex, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        } else {
            addView(contentView, contentIndex);
        }

        /**
         * Attach LoadingView to the content view's former parent
         */
        if (layoutParams != null) {
            parent.addView(this, index, layoutParams);
        } else {
            parent.addView(this, index);
        }

        return true;
    }

    @Override
    public final void onClick(View v) {
        // Only the retry button is registered with this listener.
        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.btn_load_retry) {
            listener.onRetry();
        }
    }

    /**
     * Consume all touch events when LoadingView is displayed.
     *
     * @param ev
     * @return true
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Swallows every touch that reaches LoadingView so it never passes through to views behind
        // it.
        return true;
    }

    public interface LoadingListener {
        /**
         * Using 刷新 to retry.
         */
        void onRetry();

        /**
         * 当网络请求失败时，处理超链接的点击事件
         */
        void onLinkClicked();
    }
}
