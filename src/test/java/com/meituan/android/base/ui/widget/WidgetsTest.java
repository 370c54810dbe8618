/*
 * Runs two widget checks under Robolectric. A popup's dismiss calls its listener at once but keeps
 * the window until the exit animation has run on the main looper's clock. A group propagates
 * toggle and setChecked to a checkable child. PaasManager, before any init, returns the caller's
 * default for a key and null for a null resource.
 */
package com.meituan.android.base.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.mmpaas.PaasManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    @Test
    public void popupDismissPlaysTheExitAnimationBeforeTheWindowGoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // Lets the main looper finish the content setup before the popup is anchored to root.
        shadowOf(Looper.getMainLooper()).idle();
        MongoliaPopupWindow popup = new MongoliaPopupWindow(activity, new TextView(activity));
        List<String> dismissed = new ArrayList<>();
        popup.setOnDismissListener(() -> dismissed.add("dismissed"));
        popup.show(root, MongoliaPopupWindow.ShowType.ANCHOR_BOTTOM);
        assertTrue(popup.isShowing());
        // The listener fires right away, but the window stays showing while the content view's
        // exit animation runs.
        popup.dismiss();
        assertEquals(1, dismissed.size());
        assertTrue(popup.isShowing());
        assertTrue(popup.contentView.getAnimation() != null);
        // Advancing the looper 500 ms lets the animation end and the window close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(popup.isShowing());
    }

    @Test
    public void groupChecksItsCheckableChildrenAndPaasFallsBackBeforeInit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckableGroup group = new CheckableGroup(activity);
        CheckBox child = new CheckBox(activity);
        group.addView(child);
        // Called by hand because the group is built in code rather than inflated.
        group.onFinishInflate();
        // The group starts unchecked, so toggle checks both it and its child.
        group.toggle();
        assertTrue(group.isChecked());
        assertTrue(child.isChecked());
        group.setChecked(false);
        assertFalse(child.isChecked());

        // Before init, the service lookup still gives an object whose get returns the caller's
        // default.
        assertEquals("def", PaasManager.INSTANCE.getService("x").get("k", "def"));
        assertEquals(null, PaasManager.INSTANCE.getResource(null));
    }
}
