/*
 * Checks ChatInfoProvider and ChatAnnouncementView. ChatInfoProvider fetches user and group cards
 * through callbacks, caches them by IM id, and maps app environments to SDK environments.
 * ChatAnnouncementView shows and styles a banner from a driver service status. The await helper
 * pumps the main looper until a fetch answers and insists on exactly one answer. The banner tests
 * feed statuses one after another on the same view, because each call is checked against what the
 * previous call left on screen.
 */
package com.meituan.qcs.r.module.im.inner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.r.module.im.R;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.widgets.ChatAnnouncementView;
import com.meituan.qcs.r.module.im.inner.impl.ChatInfoProvider;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.entity.VCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** Chat user and group cards from the server (cached by IM id), the IM environment, and the service-status banner. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class ChatCardAndBannerTest {

    /**
     * Polls up to 150 times, 20 ms apart, running main-looper work. A null answer still counts
     * because it is added to the list. The helper fails if no answer or more than one arrived.
     */
    private static VCardInfo await(List<VCardInfo> answers) throws InterruptedException {
        for (int i = 0; i < 150 && answers.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("answered once", 1, answers.size());
        return answers.get(0);
    }

    @Test
    public void userAndGroupCardsComeFromTheServerAndAreCachedByImId() throws InterruptedException {
        ChatInfoProvider provider = new ChatInfoProvider();
        List<VCardInfo> answers = new ArrayList<>();
        provider.fetchUserInfo(42L, answers::add);
        VCardInfo user = await(answers);
        assertEquals("user42", user.name);
        assertEquals("https://img.invalid/user/42.png", user.avatarUrl);
        // The card handed to the callback is the very object the cache returns, not a copy.
        assertSame(user, provider.getCachedUserInfo(42L));

        answers.clear();
        // Users and groups share one cache keyed by id alone, so fetching group 42 replaces the
        // cached user 42.
        provider.fetchGroupInfo(42L, answers::add);
        VCardInfo group = await(answers);
        assertEquals("group42", group.name);
        assertSame("a group under the same id replaces the user", group, provider.getCachedUserInfo(42L));
    }

    @Test
    public void aFailedLookupAnswersNullAndCachesNothing() throws InterruptedException {
        ChatInfoProvider provider = new ChatInfoProvider();
        List<VCardInfo> answers = new ArrayList<>();
        // Id 0 makes the lookup fail. The callback still runs once, with null, and nothing is
        // stored under that id.
        provider.fetchUserInfo(0L, answers::add);
        assertNull(await(answers));
        assertNull(provider.getCachedUserInfo(0L));
    }

    @Test
    public void appEnvironmentsMapToImEnvironments() {
        ChatInfoProvider provider = new ChatInfoProvider();
        // DEV and TEST both map to the SDK test environment, while STAGE and RELEASE each map to
        // their own.
        assertEquals(EnvType.ENV_TEST, provider.toEnvType(IMService.Environment.DEV));
        assertEquals(EnvType.ENV_TEST, provider.toEnvType(IMService.Environment.TEST));
        assertEquals(EnvType.ENV_STAGING, provider.toEnvType(IMService.Environment.STAGE));
        assertEquals(EnvType.ENV_RELEASE, provider.toEnvType(IMService.Environment.RELEASE));
    }

    /**
     * Builds a status with a fixed description, so the banner tests vary only the code and the
     * title.
     */
    private static DriverServiceStatus status(int code, String title) {
        DriverServiceStatus status = new DriverServiceStatus();
        status.driverServiceStatus = code;
        status.driverServiceStatusTitle = title;
        status.driverServiceStatusDescription = "Driver 7";
        return status;
    }

    @Test
    public void theBannerStyleFollowsTheServiceStatus() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ChatAnnouncementView banner = new ChatAnnouncementView(screen);
        TextView title = banner.findViewById(R.id.tv_chat_an_title);
        TextView info = banner.findViewById(R.id.tv_chat_an_info);

        // Code 1 shows the title and the description, with the title in red.
        banner.setDriverServiceInfo(status(1, "In service"));
        assertEquals("In service", title.getText().toString());
        assertEquals("Driver 7", info.getText().toString());
        assertEquals(Color.parseColor("#DD3239"), title.getCurrentTextColor());

        // A blank title leaves the previous title text in place, while code 2 colours the
        // description green.
        banner.setDriverServiceInfo(status(2, ""));
        assertEquals("a blank title keeps the last one", "In service", title.getText().toString());
        assertEquals(Color.parseColor("#01A25B"), info.getCurrentTextColor());

        // Code 3 colours the title blue and leaves the banner visible.
        banner.setDriverServiceInfo(status(3, "Offline"));
        assertEquals(Color.parseColor("#2F4EF0"), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A code outside 1 to 3 hides the whole banner.
        banner.setDriverServiceInfo(status(4, "?"));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aKnownStatusAfterAnUnknownOneShowsTheBannerAgain() {
        ChatAnnouncementView banner = new ChatAnnouncementView(Robolectric.buildActivity(Activity.class).setup().get());
        // Hiding for an unlisted code must not stick: the next known code makes the banner visible
        // again.
        banner.setDriverServiceInfo(status(4, "?"));
        banner.setDriverServiceInfo(status(1, "In service"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
