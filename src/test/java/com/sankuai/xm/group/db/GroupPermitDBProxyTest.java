/*
 * Tests for the store of per-group permit key/value rows that sits on a personal database proxy.
 * Writes report through a callback, which await turns into a result code, while getPermits reads
 * synchronously. The main test checks three things: replace sets a group's whole list,
 * add-or-update merges by group and key, and delete removes one group only.
 */
package com.sankuai.xm.group.db;

import static org.junit.Assert.*;
import android.app.Application;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupPermitDBProxyTest {
    /**
     * Runs one operation and blocks up to 5 seconds for its callback. It returns 0 on success, the
     * failure code on failure, or -1 if no callback came; the proxy argument is not read.
     */
    private static int await(GroupPermitDBProxy proxy, java.util.function.Consumer<Callback<Void>> op) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = {-1};
        op.accept(new Callback<Void>() {
            @Override public void onSuccess(Void v) { code[0] = 0; done.countDown(); }
            @Override public void onFailure(int c, String m) { code[0] = c; done.countDown(); }
        });
        // The wait's own result is ignored, so a timeout shows only as the -1 left in code.
        done.await(5, TimeUnit.SECONDS);
        return code[0];
    }

    @Test
    public void permitsAreReplacedUpdatedByKeyAndDeletedPerGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().init(app, (short) 5);
        GroupPermitDBProxy proxy = new GroupPermitDBProxy(new PersonalDBProxy(app));

        // These permits carry group 0 yet are read back under group 5, so replacePermits files
        // them under the group it is given.
        assertEquals(0, await(proxy, cb -> proxy.replacePermits(5, Arrays.asList(
                new GroupPermit(0, "mute", 1), new GroupPermit(0, "invite", 0)), cb)));
        assertEquals(0, await(proxy, cb -> proxy.replacePermits(6, Arrays.asList(new GroupPermit(0, "mute", 0)), cb)));
        // A null callback is accepted; mute for group 5 becomes 2 and at_all is added, giving
        // three rows.
        proxy.addOrUpdatePermits(Arrays.asList(new GroupPermit(5, "mute", 2), new GroupPermit(5, "at_all", 1)), null);
        // Replacing with a null list still reports success.
        assertEquals(0, await(proxy, cb -> proxy.replacePermits(7, null, cb)));

        List<GroupPermit> five = proxy.getPermits(5);
        assertEquals(3, five.size());
        for (GroupPermit p : five) {
            if (p.permitKey.equals("mute")) {
                assertEquals(2, p.permitValue);
            }
        }
        assertEquals(1, proxy.getPermits(6).size());
        assertEquals(0, await(proxy, cb -> proxy.deletePermits(5, cb)));
        // A group with nothing left reads as null, not an empty list, and group 6 keeps its row.
        assertNull(proxy.getPermits(5));
        assertEquals(1, proxy.getPermits(6).size());
    }

    @Test
    public void addOrUpdatePermitsTellsItsCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IMClient.getInstance().init(app, (short) 5);
        GroupPermitDBProxy proxy = new GroupPermitDBProxy(new PersonalDBProxy(app));
        assertEquals(0, await(proxy, cb -> proxy.addOrUpdatePermits(Arrays.asList(new GroupPermit(5, "mute", 2)), cb)));
    }
}
