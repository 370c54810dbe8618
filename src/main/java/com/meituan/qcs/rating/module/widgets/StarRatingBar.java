/*
 * Shows a horizontal row of star images that displays a float rating and, unless set as an
 * indicator, lets a touch set it. Drawables, star count, spacing and flags come from XML
 * attributes in init or from the setters; each setter that changes the drawables, spacing or count
 * rebuilds every child through updateStars, which then reapplies the stored rating. setRating
 * walks the children and updateStarLevel picks each star's image level: 0 for the background
 * drawable, 1 for the secondary one and 2 for the progress one. onTouchEvent turns the touch
 * position into a rating, stores it through setRating and reports it to the listener.
 */
package com.meituan.qcs.rating.module.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StarRatingBar extends LinearLayout {
    /**
     * In every method below that checks it, when PatchProxy.isSupport reports a redirect the call
     * goes to PatchProxy.accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Kept across rebuilds: updateStars reapplies it to the new child views, so it can be set
     * before the stars exist.
     */
    private float rating;
    private float starSpaceSize;
    private int numStars;
    private boolean isIndicator;
    private Drawable backgroundStarDrawable;
    private Drawable secondaryProgressDrawable;
    private Drawable progressStarDrawable;
    private boolean halfStarEnable;
    private boolean zeroStarEnable;
    private OnRatingChangeListener onRatingChangeListener;

    public StarRatingBar(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a2b9b660f3b7b36853b12ace56a47d43", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a2b9b660f3b7b36853b12ace56a47d43");
        } else {
            init(context, null);
        }
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea92f9e5495521dfc187d3940e25d454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea92f9e5495521dfc187d3940e25d454");
        } else {
            init(context, attrs);
        }
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc38093dcc99b1faf5c0b813a2a0dde4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc38093dcc99b1faf5c0b813a2a0dde4");
        } else {
            init(context, attrs);
        }
    }

    public final void setBackgroundStarDrawable(Drawable backgroundStarDrawable) {
        Object[] objArr = {backgroundStarDrawable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e7fcafddb861265d8631866b60f6b112", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e7fcafddb861265d8631866b60f6b112");
            return;
        }
        // The new drawable only reaches the screen because updateStars recreates every star view
        // with a fresh level list.
        this.backgroundStarDrawable = backgroundStarDrawable;
        updateStars();
    }

    public final void setProgressStarDrawable(Drawable progressStarDrawable) {
        Object[] objArr = {progressStarDrawable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c48d24a7e0e08c9d50f9cc08861f7b74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c48d24a7e0e08c9d50f9cc08861f7b74");
            return;
        }
        this.progressStarDrawable = progressStarDrawable;
        updateStars();
    }

    public final void setSecondaryProgressDrawable(Drawable secondaryProgressDrawable) {
        Object[] objArr = {secondaryProgressDrawable};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ab45439f2e8f6d77ef6db71af3d1eac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ab45439f2e8f6d77ef6db71af3d1eac8");
            return;
        }
        this.secondaryProgressDrawable = secondaryProgressDrawable;
        updateStars();
    }

    public final void setStarSpaceSize(float starSpaceSize) {
        Object[] objArr = {Float.valueOf(starSpaceSize)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ccb95cc93d5429e250e679c1c4f37cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ccb95cc93d5429e250e679c1c4f37cf");
            return;
        }
        this.starSpaceSize = starSpaceSize;
        updateStars();
    }

    public final void setNumStars(int numStars) {
        Object[] objArr = {Integer.valueOf(numStars)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "09d32ca569a7d9146a1b900939b5ea03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "09d32ca569a7d9146a1b900939b5ea03");
            return;
        }
        this.numStars = numStars;
        updateStars();
    }

    /**
     * Only stores the flag; the stars keep their current levels until the next setRating call or
     * touch.
     */
    public final void setHalfStarEnable(boolean halfStarEnable) {
        this.halfStarEnable = halfStarEnable;
    }

    public final void setZeroStarEnable(boolean zeroStarEnable) {
        this.zeroStarEnable = zeroStarEnable;
    }

    public final void setIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    public final void setRating(float rating) {
        Object[] objArr = {Float.valueOf(rating)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "361f504babed950dd96b5de839d76b01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "361f504babed950dd96b5de839d76b01");
            return;
        }
        // Stored before the loop so that a later rebuild in updateStars shows the same value.
        this.rating = rating;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The cast holds only while the children are the ImageViews added by updateStars; any
            // other child added to this layout would throw here.
            ImageView startView = (ImageView) getChildAt(i);
            updateStarLevel(startView, i, rating);
        }
    }

    public final void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public final void init(Context context, AttributeSet attrs) {
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7fc3118ec595fcbf323fd239b360ac1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7fc3118ec595fcbf323fd239b360ac1");
            return;
        }
        // Orientation is set before the early return, so a bar built in code is still horizontal.
        setOrientation(HORIZONTAL);
        // With no attributes the fields keep the Java defaults, so numStars is 0 and both
        // halfStarEnable and zeroStarEnable are false, unlike the true defaults read from XML; no
        // stars appear until setNumStars is called.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        if (typedArray != null) {
            backgroundStarDrawable = typedArray.getDrawable(R.styleable.CustomRatingBar_backgroundStarDrawable);
            secondaryProgressDrawable = typedArray.getDrawable(R.styleable.CustomRatingBar_secondaryProgressDrawable);
            progressStarDrawable = typedArray.getDrawable(R.styleable.CustomRatingBar_progressStarDrawable);
            starSpaceSize = typedArray.getDimension(R.styleable.CustomRatingBar_starSpaceSize, 0);
            numStars = typedArray.getInteger(R.styleable.CustomRatingBar_numStars, 0);
            isIndicator = typedArray.getBoolean(R.styleable.CustomRatingBar_isIndicator, false);
            halfStarEnable = typedArray.getBoolean(R.styleable.CustomRatingBar_halfStarEnable, true);
            zeroStarEnable = typedArray.getBoolean(R.styleable.CustomRatingBar_zeroStarEnable, true);
            rating = typedArray.getFloat(R.styleable.CustomRatingBar_rating, 0);
            // The TypedArray is recycled once all attributes are read, and it is no longer used
            // after this.
            typedArray.recycle();
        }
        // Builds the stars only after every attribute is read, so the first layout uses the XML
        // drawables, spacing and rating.
        updateStars();
    }

    private void updateStars() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3d46602fc7096812c417bda2e53cbf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3d46602fc7096812c417bda2e53cbf2");
            return;
        }
        // Removing first keeps the child count equal to numStars; a count of 0 or less leaves the
        // bar empty.
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            ImageView imageView = createStarView(getContext(), 0);
            addView(imageView);
        }
        // Each new view starts at level 0, so the stored rating has to be applied again to restore
        // filled stars.
        setRating(rating);
    }

    private ImageView createStarView(Context context, int index) {
        Object[] objArr = {context, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5002b62d2f8521cc76d679658ae3a2b1", 4611686018427387904L)) {
            return (ImageView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5002b62d2f8521cc76d679658ae3a2b1");
        }
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Half the spacing goes on each side, so two neighbours are one full starSpaceSize apart;
        // for example 9px rounds 4.5 up to 5px per side.
        int spaceSize = Math.round(starSpaceSize / 2);
        imageView.setPadding(spaceSize, 0, spaceSize, 0);
        imageView.setLayoutParams(params);
        //背景和进度条共用一个drawable用于切换不同的图片
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        levelListDrawable.addLevel(0, 0, backgroundStarDrawable);
        levelListDrawable.addLevel(1, 1, secondaryProgressDrawable);
        levelListDrawable.addLevel(2, 2, progressStarDrawable);
        imageView.setImageDrawable(levelListDrawable);
        imageView.setImageLevel(0);
        return imageView;
    }


    //根据进度和半星模式处理StarView
    private void updateStarLevel(ImageView startView, int index, float rating) {
        Object[] objArr = {startView, Integer.valueOf(index), Float.valueOf(rating)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "603c2058e69a235a7d09ce58f7ec3a1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "603c2058e69a235a7d09ce58f7ec3a1e");
            return;
        }
        // Star positions count from 1, so the star at index 2 is filled once the rating reaches 3.
        int level = index + 1;
        // 未开启半星
        if (!halfStarEnable) {
            // Without half stars any fraction rounds up: a rating of 2.3 gives ceil 3, so stars 1
            // to 3 show the progress drawable.
            if (level <= Math.ceil(rating)) {
                startView.setImageLevel(2);
            } else {
                startView.setImageLevel(0);
            }
            // 开启半星
        } else {
            // Stars up to the whole part of the rating are always full, so a rating of 2.5 fills
            // stars 1 and 2.
            if (level <= Math.floor(rating)) {
                startView.setImageLevel(2);
            } else if (level - (Math.floor(rating) + 1) <= 0.00001) {
                float decimal = (float) (rating - Math.floor(rating));
                // The fraction chooses the look: below 0.3 the star is empty, 0.7 or more it is
                // full, and for example 0.5 shows the secondary drawable.
                if (decimal < 0.3) {
                    startView.setImageLevel(0);
                } else if (decimal >= 0.7) {
                    startView.setImageLevel(2);
                } else {
                    startView.setImageLevel(1);
                }
            } else {
                // Stars beyond the partly filled one stay on the background drawable.
                startView.setImageLevel(0);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb8aad4b5a9a80c3dd21414e951d10cd", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb8aad4b5a9a80c3dd21414e951d10cd");
        }
        // In indicator mode the event is still consumed by the return below, but the rating does
        // not change.
        if (!isIndicator) {
            int x = (int) event.getX();
            //处理点击事件，计算rating
            rating = x * numStars / (float) getWidth();
            // A finger dragged past either edge gives a value outside 0 to numStars, so the result
            // is clamped to that range.
            if (rating < 0) {
                rating = 0;
            } else if (rating > numStars) {
                rating = numStars;
            }
            // A touch at the very left edge gives 0; when zero is not allowed and half stars are
            // off, it becomes one full star.
            if (!zeroStarEnable && rating == 0 && !halfStarEnable) {
                rating = 1;
            }
            setRating(rating);
            if (onRatingChangeListener != null) {
                // Called on every event that reaches here, so a drag reports many ratings, each
                // with fromUser set to true.
                onRatingChangeListener.onRatingChanged(rating, true);
            }
            // Every action type takes the same path here, so down, move and up all update the
            // rating in the same way.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
    }

    public interface OnRatingChangeListener {
        /**
         * Receives the clamped rating after the stars have been redrawn; the touch handler always
         * passes true as fromUser.
         */
        void onRatingChanged(float rating, boolean fromUser);
    }
}
