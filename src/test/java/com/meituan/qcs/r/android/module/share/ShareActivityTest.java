/*
 * Follows a share from the router to the receiving app. The router's launch starts ShareActivity
 * with the bean as a parcelable extra. The test then builds the sheet from that same intent,
 * installs a package, taps a channel, and reads the intent that the sheet starts. The shared text
 * is the content and the URL joined by a newline.
 */
package com.meituan.qcs.r.android.module.share;

import android.app.Activity;
import android.content.Intent;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.share.api.IShareActivityRouter;
import com.sankuai.android.share.bean.ShareBaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void routerOpensTheShareSheetWhoseChannelHandsTheContentToWechat() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IShareActivityRouter router = ServiceLocator.getService(IShareActivityRouter.class);
        assertNotNull(router);
        router.launch(host, new ShareBaseBean("title", "content", "https://example.test/a", null));

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        ShareBaseBean bean = intent.getParcelableExtra(ShareActivity.EXTRA_SHARE_DATA);
        assertEquals("title", bean.title);

        // The target package is installed on the shadow package manager before the sheet opens.
        // The channel click must address that package, and the sheet must finish itself after
        // handing off.
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(wechat);
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        sheet.findViewById(R.id.tv_weixin_circle).performClick();
        assertTrue(sheet.isFinishing());
        Intent shared = shadowOf(sheet).getNextStartedActivity();
        assertEquals("com.tencent.mm", shared.getComponent().getPackageName());
        assertEquals("content\nhttps://example.test/a", shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
