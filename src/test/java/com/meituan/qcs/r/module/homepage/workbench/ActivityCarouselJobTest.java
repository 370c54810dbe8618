/*
 * Tests ActivityItemAdapter as a pager adapter with no ViewPager: items are set through
 * updateActivityItemList, and each page is built by calling instantiateItem on a bare FrameLayout.
 * The first test covers paging by four, the red dot for unread items, the web page a tap opens,
 * the guard against a repeated tap and the read mark kept in the "activity_items" preferences. The
 * second covers item widths when the style switch in the default preferences is on.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.helper.HomepageHelper;
import com.meituan.qcs.r.module.homepage.model.ActivityItem;
import com.meituan.qcs.r.module.homepage.workbench.databoard.ActivityItemAdapter;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The workbench activity carousel: pages of at most four activities, a tap opens the activity's page. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ActivityCarouselJobTest {
    private Activity screen;
    private FrameLayout container;
    private ActivityItemAdapter adapter;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(screen);
        adapter = new ActivityItemAdapter(screen);
    }

    /**
     * Item i gets the name "Activity i", the alias "act" plus i, and URLs built from the same
     * index. The alias is also the key of the item's read mark.
     */
    private static List<ActivityItem> items(int n) {
        List<ActivityItem> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            ActivityItem item = new ActivityItem();
            item.name = "Activity " + i;
            item.alias = "act" + i;
            item.imageUrl = "https://img.invalid/act" + i + ".png";
            item.jumpUrl = "https://activities.invalid/act" + i;
            items.add(item);
        }
        return items;
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.activity_name_tv)).getText().toString();
    }

    @Test
    public void aListIsPagedByFourAndATapOpensTheActivityPageOnce() throws Exception {
        adapter.updateActivityItemList(items(5));
        // Five items at four per page give two pages: four items on the first and one on the
        // second.
        assertEquals(2, adapter.getCount());
        LinearLayout first = (LinearLayout) adapter.instantiateItem(container, 0);
        LinearLayout second = (LinearLayout) adapter.instantiateItem(container, 1);
        assertEquals(4, first.getChildCount());
        assertEquals(1, second.getChildCount());
        assertEquals("Activity 0", name(first.getChildAt(0)));
        assertEquals("Activity 4", name(second.getChildAt(0)));
        assertEquals("a new activity has the red dot", View.VISIBLE, first.getChildAt(0).findViewById(R.id.activity_item_red_dot).getVisibility());

        View last = second.getChildAt(0);
        // Two taps in a row: only the first is expected to start a web page.
        last.performClick();
        last.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://activities.invalid/act4", web.getStringExtra(WebViewActivity.EXTRA_URL));
        assertNull("a second tap within a second opens nothing more", shadowOf(screen).getNextStartedActivity());
        // opened, it is marked read: shown again, it has no dot while the others keep theirs
        for (int i = 0; i < 200 && !PreferenceStore.getInstance("activity_items").getBoolean("act4", false); i++) {
            Thread.sleep(10);
        }
        // Pages are rebuilt from the adapter: act4 now has no dot, while act0 on the first page,
        // never opened, keeps its dot.
        assertEquals(View.GONE, ((LinearLayout) adapter.instantiateItem(container, 1)).getChildAt(0).findViewById(R.id.activity_item_red_dot).getVisibility());
        assertEquals(View.VISIBLE, ((LinearLayout) adapter.instantiateItem(container, 0)).getChildAt(0).findViewById(R.id.activity_item_red_dot).getVisibility());

        // An empty list leaves no pages.
        adapter.updateActivityItemList(new ArrayList<>());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void withTheSwitchOnASinglePageSharesTheWidthByItsItems() {
        PreferenceStore.getDefault().commitBoolean(HomepageHelper.ViewStyleHelper.AbTestSwitch.KEY, true);
        // The expected total width is the screen width less 18 dp in pixels. With 1000 px left,
        // three items get 333 each by integer division, and a six-item list gets 250.
        int width = DisplayUtils.getScreenWidth(screen) - DisplayUtils.dp2px(screen, 18.0F);

        adapter.updateActivityItemList(items(3));
        LinearLayout page = (LinearLayout) adapter.instantiateItem(container, 0);
        // A single page of three items splits the whole width three ways.
        assertEquals(width / 3, page.getChildAt(0).getLayoutParams().width);

        adapter.updateActivityItemList(items(6));
        LinearLayout lastPage = (LinearLayout) adapter.instantiateItem(container, 1);
        // Once there are two pages, even the last page's items get a quarter of the width, though
        // it holds only two items.
        assertEquals("with two pages items keep a quarter", width / 4, lastPage.getChildAt(0).getLayoutParams().width);
    }
}
