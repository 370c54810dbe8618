/*
 * Rebuilds a container's rows from a list of categories, one inflated row and ItemViewHolder per
 * category, in list order. viewHolders mirrors the rows so callers can reach each one later. After
 * every rebuild, including one with an empty list, onRetryListener is notified if it is set.
 */
package com.meituan.qcs.r.module.detection.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.detection.model.AbnormalCategory;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain list of checked groups on the scan view: one row per group with its title and its
 * outcome ("Normal" or the number of problems). Once the rows show a result, onRetryListener is
 * told, so the page can move on to the result view.
 */
public class DetectionItemListView {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cleared and refilled with the rows on each updateView, so index i matches the i-th category.
     */
    public final List<ItemViewHolder> viewHolders = new ArrayList<>();
    public OnRetryListener onRetryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    /** Replaces the rows in container by one row per category. */
    public void updateView(LinearLayout container, List<AbnormalCategory> categories) {
        // Both the old views and their holders are dropped together, so the two stay in step.
        container.removeAllViews();
        viewHolders.clear();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (AbnormalCategory category : categories) {
            // The container is passed for layout params only; the row is added explicitly below.
            View row = inflater.inflate(R.layout.detection_item_category, container, false);
            ItemViewHolder holder = new ItemViewHolder(row);
            holder.bind(category);
            container.addView(row);
            viewHolders.add(holder);
        }
        // Fires after all rows are bound, so the listener sees the finished list.
        if (onRetryListener != null) {
            onRetryListener.onRetry();
        }
    }

    public static final class ItemViewHolder {
        public static ChangeQuickRedirect quickRedirect;
        public final ImageView image;
        public final TextView title;
        public final TextView statusText;
        public final ImageView statusIcon;

        ItemViewHolder(View row) {
            image = row.findViewById(R.id.iv_detection_item_icon);
            title = row.findViewById(R.id.tv_detection_item_title);
            statusText = row.findViewById(R.id.tv_detection_item_status);
            statusIcon = row.findViewById(R.id.iv_detection_item_status);
        }

        void bind(AbnormalCategory category) {
            // Null details count as zero problems, so the row shows as normal.
            int problems = category.details == null ? 0 : category.details.size();
            // Each property is set on every bind, so how a row looks depends only on the category.
            image.setImageAlpha(255);
            title.setText(category.title);
            title.setTextColor(title.getResources().getColor(R.color.textColorPrimary));
            statusText.setTextColor(title.getResources().getColor(problems > 0 ? R.color.colorSecondaryRedNormal : R.color.textColorPrimary));
            // For example, 2 problems gives the detection_item_problems text formatted with 2, in
            // the red colour with the abnormal icon; 0 gives the normal text and icon.
            statusText.setText(problems > 0
                    ? title.getResources().getString(R.string.detection_item_problems, problems)
                    : title.getResources().getString(R.string.detection_item_normal));
            statusIcon.setImageResource(problems > 0 ? R.drawable.detection_ic_abnormal : R.drawable.detection_ic_normal);
        }
    }
}
