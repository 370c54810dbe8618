/*
 * Opens the about screen through the setting router and checks what it shows and what its rows and
 * logo do. open() builds a host activity, asks the router for the intent, checks that the intent
 * targets AboutActivity, starts it, and then polls until the logo text is filled, because that
 * text arrives after setup. The click tests measure and lay out the list first, since a
 * RecyclerView has no view holders to click until it is laid out. The developer-entry test calls
 * open() a second time to see whether the state persists.
 */
package com.meituan.qcs.r.android.module.setting;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.about.AboutActivity;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.android.module.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static AboutActivity open() throws InterruptedException {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Intent intent = ServiceLocator.getService(ISettingRouter.class).getAboutIntent(host);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView logo = (TextView) activity.findViewById(R.id.tv_logo);
        // Runs at most 200 rounds of a 10 ms sleep plus a main-looper drain, about two seconds in
        // all, and stops as soon as the logo text is non-empty. On timeout it still returns, so
        // the caller's assertion reports the failure.
        for (int i = 0; i < 200 && logo.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aboutScreenShowsVersionAndAgreementRows() throws Exception {
        AboutActivity activity = open();
        assertEquals("Version 2.5.82", ((TextView) activity.findViewById(R.id.tv_logo)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_about);
        // two default agreements plus the update row
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void agreementRowsOpenTheirPagesAndTheLastRowChecksForUpdates() throws Exception {
        AboutActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_about);
        // The list is measured at exactly 1080x1920 and laid out so that the adapter binds its
        // rows; findViewHolderForAdapterPosition returns null for a row that is not bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 1 is an agreement row, and its click is expected to start the web page with the
        // privacy agreement URL in EXTRA_URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/agreement/privacy", page.getStringExtra(com.meituan.qcs.r.module.knb.view.WebViewActivity.EXTRA_URL));

        // The release is published under the channel the reader returns, with a literal fallback
        // when that channel is null or empty, so the update check started from row 2 finds it.
        String channel = com.meituan.android.common.channel.ChannelReader.getChannel(activity);
        standin.backend.LocalBackend.getInstance().publishRelease(com.meituan.qcs.r.module.toolkit.AppInfo.getAppId(),
                channel == null || channel.isEmpty() ? "imeituan" : channel, 30000, "3.0.0", "https://dl.example/app.apk", false, "new", 1024);
        // Row 2, the last row, starts the update check, and idling the looper lets its result
        // reach tv_need_update.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New version", ((TextView) activity.findViewById(R.id.tv_need_update)).getText().toString());
    }

    @Test
    public void fifthLogoTapOpensTheDeveloperEntry() throws Exception {
        AboutActivity activity = open();
        View logo = activity.findViewById(R.id.tv_logo);
        View dev = activity.findViewById(R.id.tv_dev);
        // Four taps must leave the developer entry hidden; only the fifth tap shows it.
        for (int i = 0; i < 4; i++) {
            logo.performClick();
        }
        assertEquals(View.GONE, dev.getVisibility());
        logo.performClick();
        assertEquals(View.VISIBLE, dev.getVisibility());
        // the entry stays on when the screen opens again
        AboutActivity again = open();
        // open() builds a new AboutActivity, so the visible entry here has to come from stored
        // state rather than from the first instance's views.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_dev).getVisibility());
    }
}
