/*
 * Drives the organization-chat presenter against its real data source and records every view
 * callback as a tagged string, so the test can check what the screen was told and in what order.
 * The view writes into one shared list. The await helper pumps the main looper until that list
 * reaches a given size, because the data source answers later rather than during the call. Each
 * presenter call waits for its answer before the next call is made, so that list positions line up
 * with call order.
 */
package com.meituan.qcs.r.module.im;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatContract;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatDataSourceImpl;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatPresenter;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceStatus;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Organization chat: details, service status and virtual phone from the organization API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrganizeChatJobTest {

    /**
     * Holds one "kind:value" entry per view callback, in the order the presenter made the calls.
     * The assertions read entries by position, so a stray or missing callback shifts every later
     * index.
     */
    private final List<String> shown = new ArrayList<>();

    /**
     * Loading callbacks and link handling record nothing, so only results, toasts and errors count
     * towards the sizes that await waits for.
     */
    private final OrganizeChatContract.OrganizeChatView view = new OrganizeChatContract.OrganizeChatView() {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showAnnouncement(String announcement) { shown.add("announcement:" + announcement); }
        @Override public void showUserDetail(String userId) { shown.add("user:" + userId); }
        @Override public void showGroupDetail(String groupId) { shown.add("group:" + groupId); }
        @Override public void showDriverServiceStatus(DriverServiceStatus s) { shown.add("status:" + s.driverServiceStatus); }
        @Override public void showGroupName(String groupName) { shown.add("name:" + groupName); }
        @Override public void showGroupNotice(String groupNotice) { shown.add("notice:" + groupNotice); }
        @Override public void showPhoneCall(String phoneNumber) { shown.add("call:" + phoneNumber); }
        @Override public void showToast(String msg) { shown.add("toast:" + msg); }
        @Override public void showGroupInfo(String groupName, String groupNotice) { shown.add("info:" + groupName); }
        @Override public void showError(String msg) { shown.add("error:" + msg); }
        @Override public boolean handleLinkClick(String link) { return false; }
        @Override public void setPresenter(BasePresenter presenter) { }
    };

    @Before
    public void setUp() {
        // Registers the Robolectric application with ContextHolder before each test. The presenter
        // and data source are only built afterwards, inside the test body.
        ContextHolder.init((Application) RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 150 times, 20 ms apart (about 3 s), running posted main-looper work each round
     * until at least n entries exist. On timeout it returns quietly, so a missing answer shows up
     * as an index failure in the assertion that follows.
     */
    private void await(int n) throws InterruptedException {
        for (int i = 0; i < 150 && shown.size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void detailPagesAndVirtualPhoneComeFromTheOrganizationService() throws Exception {
        OrganizeChatPresenter presenter = new OrganizeChatPresenter(view, new OrganizeChatDataSourceImpl());
        presenter.openUserDetail("301");
        await(1);
        assertEquals("user:https://api.prod.example/organization/user?imId=301", shown.get(0));
        // Two different ids ask for a virtual number. The answer must be a call to an 11-digit
        // number that starts with 170, as the regex shows.
        presenter.sendGroupMessage("1001", "1002");
        await(2);
        assertTrue(shown.get(1), shown.get(1).matches("call:170\\d{8}"));
        // Using the same id on both sides is refused with an error entry instead of a call.
        presenter.sendGroupMessage("1001", "1001");
        await(3);
        assertEquals("error:cannot call yourself", shown.get(2));
    }
}
