/*
 * Turns a list of abnormal categories, each holding a list of details, into one flat RecyclerView
 * list of header and message rows. setCategories keeps its own copy and rebuilds rows, where each
 * row stores only its view type and indices back into categories and that category's details.
 * getItemCount, getItemViewType and both view holders read rows and resolve those indices through
 * getCategory and findDetail, which return null rather than throw on bad indices. Message rows
 * also set a String tag on the row view and the jump icon's visibility, and hasDivider uses the
 * same rows to place dividers.
 */
package com.meituan.qcs.r.module.detection.ui.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.module.detection.R;
import com.meituan.qcs.r.module.detection.model.AbnormalCategory;
import com.meituan.qcs.r.module.detection.model.AbnormalDetail;
import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class DetectionAbnormalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonDividerDecoration.DividerCallback {
    public static ChangeQuickRedirect redirectTarget;

    private static final int viewTypeHeader = 1; //列表标题类型
    private static final int viewTypeItem = 2; //列表序号类型
    @NonNull
    private List<AbnormalCategory> categories; //异常分类列表
    @NonNull
    private List<AbnormalItem> rows; // 异常 item 列表
    /**
     * Used by Picasso in HeaderViewHolder to load category icons.
     */
    private Context context;
    private LayoutInflater inflater;

    public DetectionAbnormalListAdapter(Context context) {
        // As in every method and constructor here, when PatchProxy.isSupport reports a replacement
        // the call is routed through PatchProxy.accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "167db8d87ae58ef4486e8ae9b7f070f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "167db8d87ae58ef4486e8ae9b7f070f9");
            return;
        }
        this.categories = new ArrayList<>();
        this.rows = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public final void setCategories(@NonNull List<AbnormalCategory> categories) {
        if (PatchProxy.isSupport(new Object[]{categories}, this, redirectTarget, false, "fdc93dd9b9e272d9f27ca644f20526dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{categories}, this, redirectTarget, false, "fdc93dd9b9e272d9f27ca644f20526dd");
            return;
        }
        // Both lists are emptied first, so rows never mixes entries from an earlier call with the
        // new categories.
        this.categories.clear();
        rows.clear();
        // A copy of the caller's list is kept, so the caller's list is never modified here.
        this.categories = new ArrayList<>(categories);
        // Example: categories [A with 2 details, B with null details, C with 1 detail] give five
        // rows: header(0), item(0,0), item(0,1), header(2), item(2,0); B adds nothing, and C keeps
        // index 2 so getCategory still finds it.
        for (int i = 0; i < this.categories.size(); i++) {
            if (this.categories.get(i).details == null || this.categories.get(i).details.isEmpty()) {
                continue;
            }
            // A header row stores itemIndex -1, which findDetail rejects, so a header row never
            // resolves to a detail.
            rows.add(new AbnormalItem(viewTypeHeader, i, -1));
            for (int j = 0; j < this.categories.get(i).details.size(); j++) {
                rows.add(new AbnormalItem(viewTypeItem, i, j));
            }
        }
        // The whole list is redrawn because rows may change in length and order on every call.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, redirectTarget, false, "ff95c94a1799609ad3890501ead0ecc9", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, redirectTarget, false, "ff95c94a1799609ad3890501ead0ecc9");
        }
        // Any view type other than the header, including the fallback from getItemViewType, gets
        // the message layout and an ItemViewHolder.
        if (viewType == viewTypeHeader) {
            View view = inflater.inflate(R.layout.detection_item_abnormal_title, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.detection_item_abnormal_message, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "254f4083133a4df7e891a6100ab0758b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "254f4083133a4df7e891a6100ab0758b")).intValue();
        }
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, "6499008abcd65cbf7ce9e00690eca177", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, "6499008abcd65cbf7ce9e00690eca177")).intValue();
        }
        // Out-of-range positions return the base adapter's default type, which matches neither
        // constant.
        if (rows.isEmpty() || position < 0 || rows.size() <= position) {
            return super.getItemViewType(position);
        }
        return rows.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, redirectTarget, false, "ff79ff4d2de9d06b0eb69f6b72d96928", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, redirectTarget, false, "ff79ff4d2de9d06b0eb69f6b72d96928");
            return;
        }
        // The view type decides which holder class the cast expects, matching the choice made in
        // onCreateViewHolder.
        if (getItemViewType(position) == viewTypeHeader) {
            ((HeaderViewHolder) holder).bindData(position);
        } else {
            ((ItemViewHolder) holder).bindData(position);
        }
    }

    /**
     * 便于展示 list 的数据模型
     */
    final class AbnormalItem {
        public static ChangeQuickRedirect redirectTarget;
        /**
         * type is viewTypeHeader or viewTypeItem; groupIndex is the index into categories,
         * counting any skipped empty categories before it; itemIndex is the index into that
         * category's details, or -1 for a header.
         */
        int type;
        int groupIndex;
        int itemIndex;

        public AbnormalItem(int type, int groupIndex, int itemIndex) {
            if (PatchProxy.isSupport(new Object[]{DetectionAbnormalListAdapter.this, new Integer(type), new Integer(groupIndex), new Integer(itemIndex)}, this, redirectTarget, false, "c4ef09d63f280df249f0828af307ce20", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{DetectionAbnormalListAdapter.this, new Integer(type), new Integer(groupIndex), new Integer(itemIndex)}, this, redirectTarget, false, "c4ef09d63f280df249f0828af307ce20");
                return;
            }
            this.type = type;
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;
        View spaceView;
        public static ChangeQuickRedirect redirectTarget;

        public HeaderViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{DetectionAbnormalListAdapter.this, view}, this, redirectTarget, false, "1144f117e03731df6a1add6591dafa3d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{DetectionAbnormalListAdapter.this, view}, this, redirectTarget, false, "1144f117e03731df6a1add6591dafa3d");
                return;
            }
            titleView = view.findViewById(R.id.tv_detection_type);
            iconView = view.findViewById(R.id.iv_detection_type_icon);
            spaceView = view.findViewById(R.id.view_space);
        }

        public final void bindData(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, "22365cc69e6edd466cebcb50ad139c17", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, "22365cc69e6edd466cebcb50ad139c17");
                return;
            }
            // The category is looked up through groupIndex on each bind; when the index does not
            // resolve, the title and icon are left unchanged.
            AbnormalCategory category = getCategory(rows.get(position).groupIndex);
            if (category != null) {
                titleView.setText(category.title);
                RequestCreator request = Picasso.with(context).load(category.getIconUrl());
                // The default icon shows while the URL loads and also takes its place if loading
                // fails.
                request.placeholder(R.drawable.detection_ic_default);
                request.error(R.drawable.detection_ic_default);
                request.into(iconView);
            }
            // Only the first row hides the spacer, so the first header sits at the top and every
            // later header is set apart from the group above it.
            if (position == 0) {
                spaceView.setVisibility(View.GONE);
            } else {
                spaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect redirectTarget;
        TextView messageView;
        ImageView jumpIcon;
        /**
         * Same view as the inherited itemView field, which this one hides; bindData puts a tag on
         * it that describes the row's action.
         */
        View itemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{DetectionAbnormalListAdapter.this, itemView}, this, redirectTarget, false, "e87114518417d3b7179172a7f569d74f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{DetectionAbnormalListAdapter.this, itemView}, this, redirectTarget, false, "e87114518417d3b7179172a7f569d74f");
                return;
            }
            messageView = itemView.findViewById(R.id.tv_abnormal_message);
            jumpIcon = itemView.findViewById(R.id.iv_jump);
            this.itemView = itemView;

        }

        /**
         * 绑定数据
         *
         * @param position 子项上标
         */
        public final void bindData(int position) {
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, "162059aeb972c8761facaf0d9b6cf85d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, "162059aeb972c8761facaf0d9b6cf85d");
                return;
            }
            int groupIndex = rows.get(position).groupIndex;
            int itemIndex = rows.get(position).itemIndex;
            AbnormalCategory category = getCategory(groupIndex);
            AbnormalDetail detail = findDetail(groupIndex, itemIndex);
            // Returns without changing any view when either index does not resolve.
            if (detail == null || category == null) {
                return;
            }
            messageView.setText(detail.message);
            // category.type selects how the tag and the jump icon are chosen; the tag is a String
            // in every branch.
            switch (category.type) {
                case "LOCATION_CHECK":
                    // For location checks a recognised action type wins over a URL: with
                    // actionType "GPS" and a non-empty jumpUrl the tag is "GPS"; an unrecognised
                    // action type falls through to the URL, and with neither the tag is the
                    // actionType itself and the icon is hidden.
                    if (!TextUtils.isEmpty(detail.actionType)
                            && (detail.actionType.equals("PERMISSION")
                            || detail.actionType.equals("GPS")
                            || detail.actionType.equals("POSITION")
                            || detail.actionType.equals("ACCURACY"))) {
                        itemView.setTag(detail.actionType);
                        jumpIcon.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(detail.jumpUrl)) {
                        itemView.setTag(detail.jumpUrl);
                        jumpIcon.setVisibility(View.VISIBLE);
                    } else {
                        itemView.setTag(detail.actionType);
                        // INVISIBLE rather than GONE keeps the icon's space, so the message width
                        // stays the same across rows.
                        jumpIcon.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "NETWORK_CHECK":
                    // Network rows always show the icon and use the fixed tag "NETWORK", whatever
                    // the detail holds.
                    jumpIcon.setVisibility(View.VISIBLE);
                    itemView.setTag("NETWORK");
                    break;
                default:
                    // Other categories use the detail's URL when it is present; otherwise the tag
                    // falls back to the category type and the icon is hidden.
                    if (!TextUtils.isEmpty(detail.jumpUrl)) {
                        jumpIcon.setVisibility(View.VISIBLE);
                        itemView.setTag(detail.jumpUrl);
                    } else {
                        itemView.setTag(category.type);
                        jumpIcon.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    @Nullable
    private AbnormalDetail findDetail(int categoryIndex, int itemIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(categoryIndex), new Integer(itemIndex)}, this, redirectTarget, false, "a63ecb46609d2851635a2a4bc2a0e760", 4611686018427387904L)) {
            return (AbnormalDetail) PatchProxy.accessDispatch(new Object[]{new Integer(categoryIndex), new Integer(itemIndex)}, this, redirectTarget, false, "a63ecb46609d2851635a2a4bc2a0e760");
        }
        // Returns null when the category index is out of range, the category has no detail list,
        // or the item index is out of range; the -1 stored in header rows therefore always gives
        // null.
        AbnormalCategory category = getCategory(categoryIndex);
        if (category == null) {
            return null;
        }
        List<AbnormalDetail> detailList = category.details;
        if (detailList != null && itemIndex < detailList.size() && itemIndex >= 0) {
            return detailList.get(itemIndex);
        }
        return null;
    }

    @Nullable
    private AbnormalCategory getCategory(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, "fdf2acc76f14396a3b01e9359aedd3a3", 4611686018427387904L)) {
            return (AbnormalCategory) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, "fdf2acc76f14396a3b01e9359aedd3a3");
        }
        // Both bounds are checked, so stale or negative indices give null instead of throwing.
        if (position < categories.size() && position >= 0) {
            return categories.get(position);
        }
        return null;
    }


    /**
     * Answers the CommonDividerDecoration.DividerCallback question for one row: out-of-range
     * positions get no divider, headers always get one, and an item gets one unless it is the last
     * detail of its category.
     */
    @Override
    public final boolean hasDivider(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirectTarget, false, "14790ee4eb614b28f72399ddcbae3b0d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirectTarget, false, "14790ee4eb614b28f72399ddcbae3b0d")).booleanValue();
        }
        if (position < 0 || position >= rows.size()) {
            return false;
        }
        if (getItemViewType(position) == viewTypeHeader) {
            return true;
        }
        int groupIndex = this.rows.get(position).groupIndex;
        // A null detail list counts as zero items.
        int itemCount = this.categories.get(groupIndex).details == null ? 0 : this.categories.get(groupIndex).details.size();
        // Example: for a category with 3 details, itemIndex 0 and 1 give true and itemIndex 2
        // gives false, so no divider follows the last item before the next header.
        if (this.rows.get(position).itemIndex < itemCount - 1) {
            return true;
        }
        return false;
    }
}
