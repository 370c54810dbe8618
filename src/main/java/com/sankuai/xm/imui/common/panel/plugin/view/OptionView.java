/*
 * A bottom-aligned vertical panel that inflates a layout holding a ViewPager, a page indicator and
 * a horizontal tab RecyclerView, then asks the subclass for a tab adapter and one pager adapter
 * per tab. Clicking a tab swaps in that tab's pager adapter, moves the highlighted background from
 * the old tab to the new one, and shows the indicator only when the current adapter has two or
 * more pages. The holder for the first tab clicks itself after it is created, so a tab is selected
 * without user input. When the subclass supplies no tab adapter, the tab strip is hidden and a
 * single pager adapter is used.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ExceptionEvent;
import com.sankuai.xm.imui.common.view.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public abstract class OptionView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected ViewPager viewPager;
    protected PageIndicator pageIndicator;
    protected RecyclerView tabBarView;

    private TabBarAdapter tabBarAdapter;
    /**
     * Holds one pager adapter per tab, indexed by tab position. It is filled once in the
     * constructor and read by the tab click handler through getViewPagerAdapters.
     */
    private List<ViewPagerAdapter> viewPagerAdapters;

    public OptionView(Context context) {
        this(context, null);
        // The redirect check runs only after this(...) has returned, so the full constructor chain
        // has already built the view by then.
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2dea7b89dac333a5ce959018fdfaa73e", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2dea7b89dac333a5ce959018fdfaa73e");
            return;
        }
    }

    public OptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context, null}, this, changeQuickRedirect, false, "a6d37eef7934cd6ef4b643567d4241e6", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context, null}, this, changeQuickRedirect, false, "a6d37eef7934cd6ef4b643567d4241e6");
            return;
        }
    }

    public OptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{context, attrs, new Integer(0)}, this, changeQuickRedirect, false, "f93103d621554b72771d86d99329f06b", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(0)}, this, changeQuickRedirect, false, "f93103d621554b72771d86d99329f06b");
            return;
        }
        viewPagerAdapters = new ArrayList<>();
        setGravity(Gravity.BOTTOM);
        setOrientation(VERTICAL);

        // Inflating with this view as root attaches the layout's children to the panel, which the
        // findViewById calls below rely on.
        inflate(context, R.layout.xm_sdk_send_panel_option_view, this);

        viewPager = (ViewPager) findViewById(R.id.option_view_pager);
        pageIndicator = (PageIndicator) findViewById(R.id.option_view_indicator);
        tabBarView = (RecyclerView) findViewById(R.id.option_view_tab);
        // createTabBarAdapter and createViewPagerAdapter are called from this constructor, so they
        // run before the subclass's own field initializers and constructor body and must not
        // depend on subclass fields.
        TabBarAdapter tabBarAdapter = createTabBarAdapter();
        // There is one pager adapter per tab, with a floor of 1: three tabs give three adapters,
        // while no tab adapter or a tab adapter reporting 0 items gives one. The tab count is read
        // here, so the tab adapter's delegate must already be set inside createTabBarAdapter.
        int viewPagerAdapterItemCount = 1;
        if (tabBarAdapter != null) {
            this.tabBarAdapter = tabBarAdapter;
            tabBarView.setVisibility(VISIBLE);
            tabBarView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            tabBarView.setLayoutManager(layoutManager);
            tabBarView.setAdapter(this.tabBarAdapter);
            viewPagerAdapterItemCount = this.tabBarAdapter.getItemCount() > 0 ? this.tabBarAdapter.getItemCount() : 1;
        } else {
            tabBarView.setVisibility(GONE);
        }

        for (int i = 0; i < viewPagerAdapterItemCount; i++) {
            viewPagerAdapters.add(createViewPagerAdapter(i));
        }
        if (!CollectionUtils.isEmpty(viewPagerAdapters)) {
            viewPager.setVisibility(VISIBLE);
            // Puts a 16 dp gap between adjacent pages, converted to pixels for the screen density.
            viewPager.setPageMargin(ExceptionEvent.dip2px(context, 16.0F));
            // Adapter 0 is shown before any tab is selected; the posted click on tab 0 later sets
            // the same adapter again and records the selection.
            viewPager.setAdapter(viewPagerAdapters.get(0));
        } else {
            viewPager.setVisibility(GONE);
        }

        pageIndicator.setViewPager(viewPager);
        ((View) pageIndicator).setVisibility(isSinglePage() ? GONE : VISIBLE);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) tabBarView.getItemAnimator();
        // Without change animations, the notifyItemChanged calls from a tab click rebind the old
        // and new tabs in place instead of cross-fading them. The cast relies on the tab list's
        // animator extending SimpleItemAnimator.
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Returning null hides the tab strip and leaves a single pager adapter.
     */
    public abstract TabBarAdapter createTabBarAdapter();

    /**
     * Called once for each index from 0 up to the pager adapter count minus one; the adapter at
     * index i is shown when tab i is clicked.
     */
    public abstract ViewPagerAdapter createViewPagerAdapter(int position);

    public TabBarAdapter getTabBarAdapter() {
        return tabBarAdapter;
    }

    /**
     * Returns the list field itself, so changes made through it affect which adapter a tab click
     * shows.
     */
    public static List getViewPagerAdapters(OptionView optionView){
        return optionView.viewPagerAdapters;
    }

    /**
     * With a tab bar, the result follows the selected tab and is null while nothing is selected
     * (-1) or when the selection is past the end of the list. Without a tab bar it is the first
     * adapter, or null when the list is empty.
     */
    public ViewPagerAdapter getCurrentViewPagerAdapter(){
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a65417fddbc0c8112399665c92492a", 4611686018427387904L)){
            return (ViewPagerAdapter) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a65417fddbc0c8112399665c92492a");
        }
        ViewPagerAdapter viewPagerAdapter = null;
        if (getTabBarAdapter() != null) {
            int selectedPosition = getTabBarAdapter().getSelectedPosition();
            if (selectedPosition >= 0 && selectedPosition < viewPagerAdapters.size()) {
                viewPagerAdapter = viewPagerAdapters.get(selectedPosition);
            }
        } else {
            if (viewPagerAdapters.size() > 0) {
                viewPagerAdapter = viewPagerAdapters.get(0);
            }
        }
        return viewPagerAdapter;
     }

    /**
     * 当前显示的ViewPager的Adapter是否只有一个页面
     * 如果只有一个页面，viewPager的indicator不显示
     */
    public final boolean isSinglePage() {
        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cb675e1280b8e5ee1974cddea8e8340", 4611686018427387904L)){
            return (Boolean) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cb675e1280b8e5ee1974cddea8e8340");
        }
        // For example, a current adapter with 1 page gives true and hides the indicator, while 3
        // pages give false. With no current adapter the result is also false, so the indicator
        // stays visible.
        ViewPagerAdapter currentViewPagerAdapter = getCurrentViewPagerAdapter();
        if (currentViewPagerAdapter != null && currentViewPagerAdapter.getCount() < 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tracks the selected tab. adapterDelegate must be set before holders are created, because a
     * click listener is attached to whatever super.createItemViewHolder returns.
     */
    public class TabBarAdapter extends GridAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A value of -1 means no tab is selected; tab clicks replace it with the clicked holder's
         * layout position.
         */
        public int selectedPosition; // TabBarAdapter中获取选中position

        public TabBarAdapter() {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[]{OptionView.this}, this, changeQuickRedirect, false, "c2c07679e70dc86ad92d5075856add94", 4611686018427387904L)) {
                com.meituan.robust.PatchProxy.accessDispatch(new Object[]{OptionView.this}, this, changeQuickRedirect, false, "c2c07679e70dc86ad92d5075856add94");
                return;
            }
            selectedPosition = -1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public final AdapterDelegate.ViewHolder createItemViewHolder(ViewGroup parent, final int viewType) {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "481758b1bfea589afae9a31fc03a9864", 4611686018427387904L)) {
                return (AdapterDelegate.ViewHolder) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "481758b1bfea589afae9a31fc03a9864");
            }
            // The delegate creates this holder with viewType equal to the tab's position, because
            // GridAdapter.getItemViewType returns the position.
            final AdapterDelegate.ViewHolder viewHolder = super.createItemViewHolder(parent, viewType);

            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if(com.meituan.robust.PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "02099ffcd0a68bfde4044f7e08edc1ce", 4611686018427387906L)){
                        com.meituan.robust.PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "02099ffcd0a68bfde4044f7e08edc1ce");
                        return;
                    }
                    // Because viewType is the tab position, clicking tab 2 shows
                    // viewPagerAdapters.get(2). The adapter is set on every click, including a
                    // click on the tab that is already selected.
                    viewPager.setAdapter((PagerAdapter) getViewPagerAdapters(OptionView.this).get(viewType));
                    int newSelectedPosition = viewHolder.getLayoutPosition();
                    // For example, with tab 1 selected, clicking tab 3 stores 3, rebinds tab 1
                    // (background cleared) and tab 3 (background set), then checks the indicator
                    // against adapter 3. The first click skips the old-tab rebind because the
                    // previous value is -1.
                    if (newSelectedPosition != selectedPosition) {
                        int lastSelectedPosition = selectedPosition;
                        TabBarAdapter.this.selectedPosition = newSelectedPosition;
                        if (lastSelectedPosition >= 0) {
                            notifyItemChanged(lastSelectedPosition);
                        }
                        notifyItemChanged(newSelectedPosition);
                        selectedPosition = newSelectedPosition;
                        ((View) pageIndicator).setVisibility(isSinglePage() ? GONE : VISIBLE);
                    }
                    // The clicked view gets the selected background at once, without waiting for
                    // the rebind.
                    v.setBackgroundResource(R.color.xm_sdk_panel_bg);
                }
            });

            final View itemView = viewHolder.itemView;

            // Only the position 0 holder schedules this click, and posting runs it later on the UI
            // thread rather than during holder creation. Since holders are not shared across
            // positions, a position 0 holder created again clicks again.
            if (viewType == 0) {
                itemView.post(Tracing.wrap(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void run() {
                        if(com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf5657cc7008526f1311476d1afa7d8f", 4611686018427387904L)){
                            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf5657cc7008526f1311476d1afa7d8f");
                            return;
                        }
                        itemView.performClick();
                    }
                }));
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
           bindViewHolder((AdapterDelegate.ViewHolder) holder, position);
        }

        @Override
        public final void bindViewHolder(AdapterDelegate.ViewHolder holder, int position) {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "f6e8cdecf955dedd538b028cb526657c", 4611686018427387904L)) {
                com.meituan.robust.PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "f6e8cdecf955dedd538b028cb526657c");
                return;
            }
            // The delegate binds the content first, and the background set below then overrides
            // any background the delegate applied.
            super.bindViewHolder(holder, position);
            if (holder != null && holder.itemView != null) {
                // 0 clears the background of unselected tabs
                holder.itemView.setBackgroundResource(selectedPosition == holder.getLayoutPosition() ? R.color.xm_sdk_panel_bg : 0);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "b2145b6a7ed9555fabdd6fef1877eb80", 4611686018427387904L)) {
                com.meituan.robust.PatchProxy.accessDispatch(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "b2145b6a7ed9555fabdd6fef1877eb80");
                return;
            }
            // RecyclerView.Adapter's default payload handling ignores the payloads and calls the
            // two-argument onBindViewHolder, so partial updates still reach bindViewHolder and
            // refresh the selection background.
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * This passes the call to the payload path above, which ends in the two-argument bind.
         */
        public final void bindViewHolder(AdapterDelegate.ViewHolder holder, int position, List<Object> payloads) {
            if (com.meituan.robust.PatchProxy.isSupport(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "b2145b6a7ed9555fabdd6fef1877eb80", 4611686018427387904L)) {
                com.meituan.robust.PatchProxy.accessDispatch(new Object[]{holder, new Integer(position), payloads}, this, changeQuickRedirect, false, "b2145b6a7ed9555fabdd6fef1877eb80");
                return;
            }
            super.onBindViewHolder(holder, position, payloads);
        }

        /**
         * The value stays -1 until the first tab click, which is normally the posted click on tab
         * 0.
         */
        public final int getSelectedPosition() {
            return selectedPosition;
        }
    }

}
