/*
 * Checks, through one ordered scenario on a bare FrameLayout under Robolectric, which child views
 * a CarNaviOverlay adds, shows and removes. find takes the first direct child of a given class,
 * and firstText takes the first TextView found depth-first. The asserts read the overlay only
 * through these helpers and isViewVisible. Each step starts from the state the earlier ones left,
 * so the order of calls matters.
 */
package com.tencent.map.navi.car;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.navi.ui.car.EnlargedIntersectionView;
import com.tencent.map.ui.CarNaviPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

/** The car navigation overlay: panel, enlarged intersection and guide line in one container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarNaviOverlayTest {
    /**
     * Looks only at direct children, not nested views. It gives null when none matches, which the
     * removal asserts rely on.
     */
    private static <T extends View> T find(FrameLayout c, Class<T> type) {
        for (int i = 0; i < c.getChildCount(); i++) {
            if (type.isInstance(c.getChildAt(i))) return type.cast(c.getChildAt(i));
        }
        return null;
    }

    /**
     * Searches depth-first in child order, so it returns the first TextView in layout order. A
     * view with none gives null.
     */
    private static TextView firstText(View v) {
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void junctionPictureReplacesThePanelUntilItHides() {
        Context ctx = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(ctx);
        CarNaviOverlay overlay = new CarNaviOverlay(ctx, container);
        // The panel is already a child right after construction, before any update call.
        CarNaviPanel panel = find(container, CarNaviPanel.class);
        assertNotNull(panel);
        overlay.updateRoadName("Ring Rd");
        assertEquals("Ring Rd", firstText(panel).getText().toString());
        overlay.setDayNightMode(false);
        assertEquals(CarNaviPanel.NIGHT_BACKGROUND, ((ColorDrawable) panel.getBackground()).getColor());

        Bitmap pic = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        overlay.updateEnlargedIntersection(pic, false);
        assertTrue(overlay.isViewVisible(2));
        assertFalse(overlay.isViewVisible(0));
        overlay.updateRoadName("Exit 3");
        // While the picture is shown, the road name goes to the enlarged intersection view, not
        // the hidden panel.
        assertEquals("Exit 3", firstText(find(container, EnlargedIntersectionView.class)).getText().toString());

        overlay.updateEnlargedIntersection(null, false);
        // A null picture both hides the view and removes it from the container, and index 0 shows
        // again.
        assertNull("removed on hide", find(container, EnlargedIntersectionView.class));
        assertTrue(overlay.isViewVisible(0));

        overlay.setNaviPanelEnabled(false);
        assertNull(find(container, CarNaviPanel.class));
        overlay.setViewVisible(0, true);
        // Once the panel is disabled, a request to show index 0 has no effect.
        assertFalse(overlay.isViewVisible(0));
        overlay.updateGuidedLine(pic);
        assertTrue(overlay.isViewVisible(1));
        overlay.setViewVisible(1, false);
        assertFalse(overlay.isViewVisible(1));
        overlay.removeAllViews();
        assertEquals(0, container.getChildCount());
    }
}
