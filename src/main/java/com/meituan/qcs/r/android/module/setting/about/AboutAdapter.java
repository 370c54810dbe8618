/*
 * Backs the about screen's RecyclerView with a row for each agreement title plus one trailing
 * update row. setAgreements sets the titles and a row count of titles + 1, and getItemViewType
 * places the update row at index agreements.size(). The update row's status is not set in
 * onBindViewHolder. setUpdateStatus pushes it instead, and it caches the text and colors so that
 * an update holder created later can replay them. The adapter also tells the divider decoration to
 * draw a line under every row except the last.
 */
package com.meituan.qcs.r.android.module.setting.about;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.rating.module.widgets.CommonDividerDecoration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonDividerDecoration.DividerCallback {
    /**
     * Robust patch hook: a replacement set here makes each PatchProxy check below run it instead
     * of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_AGREEMENT = 0;
    /**
     * Used only for the single row at index agreements.size().
     */
    private static final int TYPE_UPDATE = 1;

    /**
     * The most recently created update holder, which setUpdateStatus binds directly;
     * onCreateViewHolder replaces it each time it builds a new one.
     */
    private UpdateViewHolder updateHolder;
    /**
     * The last non-empty status given to setUpdateStatus, null until the first one; a newly
     * created update holder replays it together with the two colors below.
     */
    private String lastStatusText;
    private int lastStatusColor;
    private int lastBgStatusColor;
    private List<String> agreements;
    private LayoutInflater inflater;
    /**
     * Zero until setAgreements runs, so before that the list shows no rows at all, not even the
     * update row.
     */
    private int itemCount;

    public AboutAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2eb7012a913bc0aac484e5d6b383414", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2eb7012a913bc0aac484e5d6b383414");
            return;
        }
        inflater = LayoutInflater.from(context);
    }

    public final void setAgreements(@NonNull List<String> agreements) {
        if (PatchProxy.isSupport(new Object[]{agreements}, this, changeQuickRedirect, false, "682f71f22904af5f2fb7fbbc18211532", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{agreements}, this, changeQuickRedirect, false, "682f71f22904af5f2fb7fbbc18211532");
            return;
        }
        // Keeps the caller's list by reference; if the caller later changes the list's size, this
        // must be called again so that itemCount matches.
        this.agreements = agreements;
        // 协议条数 + 1个版本更新
        itemCount = this.agreements.size() + 1;
        // A full refresh, because both the titles and the row count may change.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9b9ad55d80cafb6a4f0dae1988e329a6", 4611686018427387904L)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "9b9ad55d80cafb6a4f0dae1988e329a6");
        }
        if (viewType == TYPE_UPDATE) {
            View updateView = inflater.inflate(R.layout.about_list_item_update, parent, false);
            updateHolder = new UpdateViewHolder(updateView);
            // Before any setUpdateStatus call, the new row keeps whatever status its layout
            // defines.
            if (lastStatusText != null) {
                updateHolder.bindStatus(lastStatusText, lastStatusColor, lastBgStatusColor);
            }
            return updateHolder;
        }
        View agreementView = inflater.inflate(R.layout.about_list_item_agreement, parent, false);
        return new AgreementViewHolder(agreementView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "d65acbc773b23bb1963f4a097d55495d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "d65acbc773b23bb1963f4a097d55495d");
            return;
        }
        // Update rows are skipped here; their status comes only from bindStatus.
        if (getItemViewType(position) == TYPE_AGREEMENT) {
            ((AgreementViewHolder) holder).bindText(agreements.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two titles, positions 0 and 1 are TYPE_AGREEMENT and position 2 is
        // TYPE_UPDATE. RecyclerView asks only for positions below itemCount, which is 0 until
        // agreements is set.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8722076ddb84e71461e6cb392c296f16", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "8722076ddb84e71461e6cb392c296f16")).intValue() : position == agreements.size() ? TYPE_UPDATE : TYPE_AGREEMENT;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public final boolean hasDivider(int pos) {
        // With three rows, positions 0 and 1 get a divider and position 2, the update row, does
        // not.
        return PatchProxy.isSupport(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "419b2f92040e8473bf798f55eddb277e", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, "419b2f92040e8473bf798f55eddb277e")).booleanValue() : pos != itemCount - 1;
    }

    /**
     * 设置版本更新的状态
     *
     * @param itemPos      更新条目的位置
     * @param statusText   展示的文字
     * @param statusColor  文字的颜色
     * @param bgStatusColor 状态框颜色
     */
    public final void setUpdateStatus(int itemPos, String statusText, @ColorInt int statusColor, @ColorInt int bgStatusColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemPos), statusText, new Integer(statusColor), new Integer(bgStatusColor)}, this, changeQuickRedirect, false, "c90948854da9539a8751662bff4e0b9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemPos), statusText, new Integer(statusColor), new Integer(bgStatusColor)}, this, changeQuickRedirect, false, "c90948854da9539a8751662bff4e0b9d");
            return;
        }
        // Null or empty text is ignored, leaving both the cache and the row as they were.
        if (TextUtils.isEmpty(statusText)) {
            return;
        }
        lastStatusText = statusText;
        lastStatusColor = statusColor;
        lastBgStatusColor = bgStatusColor;
        // Binds the current holder at once; the cache above covers any holder created later.
        if (updateHolder != null) {
            updateHolder.bindStatus(statusText, statusColor, bgStatusColor);
        }
        // statusText is passed as the change payload, but onBindViewHolder neither reads payloads
        // nor binds the update row, so the visible change comes from bindStatus.
        notifyItemChanged(itemPos, statusText);
    }

    static class AgreementViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 条目文字.
         */
        TextView nameView;

        public AgreementViewHolder(View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "fbf5ff033896d1d00c40a1da947c28a4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "fbf5ff033896d1d00c40a1da947c28a4");
                return;
            }
            nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
        }

        /**
         * 绑定文字.
         *
         * @param text 文字内容.
         */
        public final void bindText(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "4404320cae331e4b7f1d43ec6caf0c03", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "4404320cae331e4b7f1d43ec6caf0c03");
                return;
            }
            nameView.setText(text);
        }
    }

    static class UpdateViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private TextView statusView;

        public UpdateViewHolder(final View itemView) {
            super(itemView);
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "e9438ecf56cc0ad27cacfef8229af384", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "e9438ecf56cc0ad27cacfef8229af384");
                return;
            }
            statusView = (TextView) itemView.findViewById(R.id.tv_need_update);
        }

        /**
         * 绑定状态框内容.
         *
         * @param statusText   展示的文字
         * @param statusColor  文字的颜色
         * @param bgStatusColor 状态框颜色
         */
        public final void bindStatus(String statusText, @ColorInt int statusColor, @ColorInt int bgStatusColor) {
            if (PatchProxy.isSupport(new Object[]{statusText, new Integer(statusColor), new Integer(bgStatusColor)}, this, changeQuickRedirect, false, "a1f6e9a7ab5fb1c27beba8264c2f00c5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{statusText, new Integer(statusColor), new Integer(bgStatusColor)}, this, changeQuickRedirect, false, "a1f6e9a7ab5fb1c27beba8264c2f00c5");
                return;
            }
            statusView.setText(statusText);
            statusView.setTextColor(statusColor);
            // bgStatusColor can be transparent, which the activity passes for the up-to-date
            // state.
            statusView.setBackgroundColor(bgStatusColor);
        }
    }
}
