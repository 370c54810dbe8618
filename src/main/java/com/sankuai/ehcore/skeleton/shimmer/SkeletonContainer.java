package com.sankuai.ehcore.skeleton.shimmer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.ehcore.R;
import com.sankuai.ehcore.skeleton.util.SkeletonData;
import com.sankuai.ehcore.skeleton.view.SkeletonLayoutBuilder;

/**
 * The view a skeleton screen is drawn in, laid over the page (id eh_vg_skeleton) until the page
 * shows. index is the skeleton's place among the page's skeletons.
 */
public class SkeletonContainer extends FrameLayout {
    public SkeletonData skeletonData;
    private SkeletonListener listener;
    private int index;

    public SkeletonContainer(Context context, SkeletonData skeletonData, int index) {
        super(context);
        setId(R.id.eh_vg_skeleton);
        this.skeletonData = skeletonData;
        this.index = index;
    }

    public interface SkeletonListener {
        void onSkeletonHidden(SkeletonContainer container);
    }

    /** Holds the view group a skeleton is attached to. */
    public static class SkeletonHolder {
        public final ViewGroup parent;

        public SkeletonHolder(ViewGroup parent) {
            this.parent = parent;
        }
    }

    public void setListener(SkeletonListener listener) {
        this.listener = listener;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Decodes the skeleton rects off the main thread, then builds the skeleton views in this
     * container from them and the skeleton content (type, conf, style, anim, dataV2).
     */
    public void render() {
        skeletonData.parseAsync((rects, session) -> SkeletonLayoutBuilder.buildSkeleton(this, rects, skeletonData.getContent(), session));
    }

    /** Takes the skeleton off the page and tells the listener. */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onSkeletonHidden(this);
        }
    }
}
