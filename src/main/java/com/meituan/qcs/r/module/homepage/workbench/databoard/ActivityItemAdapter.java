/*
 * Splits a list of activity items into pages of at most four and supplies each page to a ViewPager
 * as a horizontal LinearLayout of ActivityItemView cells. updateActivityItemList builds the shared
 * pages field, which getCount and getPageItems read when the pager asks for a page. When the AB
 * switch is on, instantiateItem sizes the cells through fillLayout. Otherwise it lays them out at
 * a fixed quarter of the screen width. getItemPosition returns POSITION_NONE, so every page is
 * rebuilt after a data change.
 */
package com.meituan.qcs.r.module.homepage.workbench.databoard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.homepage.helper.HomepageHelper;
import com.meituan.qcs.r.module.homepage.model.ActivityItem;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemAdapter extends PagerAdapter {

    /**
     * Read by each PatchProxy.isSupport check in this class; when a method is routed to a patch,
     * accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ActivityItemAdapter";
    /**
     * 一页最大活动个数
     */
    private static int PAGE_SIZE = 4;
    /**
     * Null until a non-empty list arrives, and reset to null by a null or empty list. Each inner
     * list is a subList view backed by the caller's list, so List.subList leaves it undefined if
     * that list is later changed structurally.
     */
    @Nullable
    private List<List<ActivityItem>> pages;
    private Context context;

    public ActivityItemAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7a4013aa756193dc922de4e6607497f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7a4013aa756193dc922de4e6607497f5");
            return;
        }
        this.context = context;
    }

    /**
     * 描    述：更新数据列表，根据{@link #PAGE_SIZE}进行分页 {@link #pages }
     */
    public final void updateActivityItemList(List<ActivityItem> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "38bb36d2f0400476e67b10b32fd3db4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "38bb36d2f0400476e67b10b32fd3db4d");
            return;
        }
        // Null and empty input both clear pages, so getCount drops to 0 and the pager shows no
        // pages.
        if (items == null) {
            QcsLogger.log(TAG, "updateActivityItemList,data is null");
            pages = null;
            return;
        }
        if (items.size() == 0) {
            QcsLogger.log(TAG, "updateActivityItemList,data size is 0");
            pages = null;
            return;
        }
        int dataSize = items.size();
        //计算可分多少页 比如dataSize=2，PAGE_SIZE=4，pageCount=1
        int pageCount = dataSize % PAGE_SIZE == 0 ? dataSize / PAGE_SIZE : dataSize / PAGE_SIZE + 1;
        QcsLogger.log(TAG, "page size" + pageCount + "dataCount" + dataSize);
        List<List<ActivityItem>> pages = new ArrayList<>();
        for (int pageOrder = 0; pageOrder < pageCount; ++pageOrder) {

            int fromIndex = pageOrder * PAGE_SIZE;
            //当dataSize=2，PAGE_SIZE=4，pageCount=1，pages(0)->[begin:0,end:4] 对其进行校正视为[begin:0,end:2] 用于subList
            int toIndex = pageOrder * PAGE_SIZE + PAGE_SIZE > dataSize ? dataSize : pageOrder * PAGE_SIZE + PAGE_SIZE;
            // With dataSize=9 the pages cover [0,4), [4,8) and [8,9), so only the last page can
            // hold fewer than PAGE_SIZE items.
            pages.add(items.subList(fromIndex, toIndex));
        }
        // The local list shadows the field and is stored only after every page is built, so
        // getCount reads either the old pages or the complete new ones.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af13cd3bc202feadc5f507954e1d7b29", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af13cd3bc202feadc5f507954e1d7b29")).intValue();
        }
        return pages != null ? pages.size() : 0;
    }

    @Nullable
    private List<ActivityItem> getPageItems(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "43ec9b126140326b1c02a36807d71b10", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "43ec9b126140326b1c02a36807d71b10");
        }
        // A negative position, a position past the end, or a call before any update returns null;
        // both instantiateItem branches then produce an empty layout.
        return position >= 0 && pages != null && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (PatchProxy.isSupport(new Object[]{container, position}, this, changeQuickRedirect, false, "45d4d30d9c34704c1a4ae1640a411be9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{container, position}, this, changeQuickRedirect, false, "45d4d30d9c34704c1a4ae1640a411be9");
        }
        // The LinearLayout keeps its default horizontal orientation, so a page's cells sit side by
        // side; it is both the child added to the container and the key object returned to the
        // pager.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //开关打开时按活动个数调整每个活动的宽度，否则固定按每页4个排列
        if (HomepageHelper.ViewStyleHelper.AbTestSwitch.isEnabled()) {
            // getCount() is passed as the page total so fillLayout can widen the cells only when
            // every item fits on a single page.
            fillLayout(linearLayout, getPageItems(position), getCount());
            container.addView(linearLayout);
            return linearLayout;
        } else {
            List<ActivityItem> items = getPageItems(position);
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    ActivityItemView activityItemView = new ActivityItemView(context);
                    // The width is a quarter of the screen width minus 18dp whatever the item
                    // count, so a page of two items leaves half the row empty; the one-argument
                    // constructor keeps style 4 to match.
                    int viewWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 18.0F)) / 4;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    activityItemView.setLayoutParams(layoutParams);
                    activityItemView.bind(items.get(i));
                    linearLayout.addView(activityItemView);
                }
            }
            container.addView(linearLayout);
            return linearLayout;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, position, object}, this, changeQuickRedirect, false, "b1496f14c44b94008ccd32e703134c53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{container, position, object}, this, changeQuickRedirect, false, "b1496f14c44b94008ccd32e703134c53");
            return;
        }
        // The object is the LinearLayout returned by instantiateItem; anything that is not a View
        // is ignored.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every page makes the pager destroy and re-create all pages when
        // notifyDataSetChanged is called, so data set through updateActivityItemList gets drawn.
        return POSITION_NONE;
    }

    private void fillLayout(LinearLayout linearLayout, List<ActivityItem> items, int pages) {
        if (PatchProxy.isSupport(new Object[]{linearLayout, items, pages}, this, changeQuickRedirect, false, "41681188328eefaec36ac723ee204174", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{linearLayout, items, pages}, this, changeQuickRedirect, false, "41681188328eefaec36ac723ee204174");
            return;
        }
        if (items == null || items.size() == 0) {
            return;
        }
        int column = items.size();
        int span;
        // With a single page, span equals the item count (1 to 4, capped by PAGE_SIZE), so the
        // items fill the full width. With two or more pages span stays 4, so cell widths match
        // across pages and a short last page is not stretched.
        if (pages < 2) {
            if (column == 1) {
                span = 1;
            } else if (column == 2) {
                span = 2;
            } else if (column == 3) {
                span = 3;
            } else {
                span = 4;
            }
        } else {
            span = 4;
        }
        for (int i = 0; i < items.size(); ++i) {
            // span also becomes the view's style, which picks the layout it inflates.
            ActivityItemView activityItemView = new ActivityItemView(context, span);
            // Example: if the screen is 1080 px wide and dp2px returns 54 for 18dp, three items on
            // one page get (1080 - 54) / 3 = 342 px each; integer division drops any remainder.
            int viewWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 18.0F)) / span;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            activityItemView.setLayoutParams(layoutParams);
            activityItemView.bind(items.get(i));
            linearLayout.addView(activityItemView);
        }
    }
}
