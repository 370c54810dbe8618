/*
 * Exercises AgreementLegalView against a fake presenter, inside a started plain activity; the fake
 * records each call it gets in order. When the flag it receives is 0, the fake asks the view for
 * the dialog with a fixed guid. Tests press the dialog's positive and negative buttons and search
 * its view tree for expected texts. Intents started from the activity's shadow show where agree,
 * disagree and server links lead.
 */
package com.meituan.qcs.r.module.homepage.legal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.homepage.model.AgreementInfo;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legal agreement dialog of the homepage: agree signs through the presenter, disagree logs out. */
@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class AgreementLegalJobTest {
    /**
     * The presenter calls in arrival order, such as "attach", "signature:0" or "agree:guid-7".
     * Assertions compare the whole list, so an extra or reordered call fails a test.
     */
    private final List<String> told = new ArrayList<>();
    private Activity activity;
    private AgreementLegalView view;

    /** Shows the dialog for guid "guid-7" when the driver has not signed (flag 0). */
    private final ExceptionListener.Presenter presenter = new ExceptionListener.Presenter() {
        @Override
        public void onAttachView(ExceptionListener.View v) {
            told.add("attach");
        }

        @Override
        public void onDetachView(ExceptionListener.View v) {
            told.add("detach");
        }

        @Override
        public void onLegalSignature(int signature) {
            told.add("signature:" + signature);
            // Any flag other than 0 is only recorded. The dialog is asked for with null info,
            // which gives the fixed agreement items.
            if (signature == 0) {
                view.showAgreementDialog("guid-7", null);
            }
        }

        @Override
        public void onAgreeLegal(String guid) {
            told.add("agree:" + guid);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new AgreementLegalView(activity);
        view.setPresenter(presenter);
        // The presenter must be set before attachView, so "attach" is the first entry in every
        // test.
        view.attachView();
    }

    /**
     * Walks the view tree depth-first in child order and returns the first TextView whose text
     * equals the given string, or null. contentEquals compares characters, so styled or spanned
     * text still matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeSignsTheGuidTheDialogWasBuiltFor() {
        DriverStatus status = new DriverStatus();
        // A fresh DriverStatus is expected to reach the presenter as signature 0, which in turn
        // opens the dialog.
        view.showLegalSignature(status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // With null info the dialog shows these fixed titles; each assertion names the missing
        // text if it fails.
        for (String shown : Arrays.asList("Service agreement update", "Service agreement", "Privacy policy", "Payment agreement")) {
            assertNotNull(shown, find(root, shown));
        }
        // android.R.id.button1 is the positive button. The click records the guid the dialog was
        // built with, and the dialog is then dismissed.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(Arrays.asList("attach", "signature:0", "agree:guid-7"), told);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeClosesTheDialogAndLogsOutToTheLoginScreen() throws InterruptedException {
        view.showAgreementDialog("guid-8", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.button2 is the negative button; disagreeing adds nothing to told beyond the
        // earlier attach.
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Collections.singletonList("attach"), told);
        Intent next = null;
        // The move to the login screen does not show up at once. The loop polls up to 100 times,
        // sleeping 20 ms and draining the main looper each time, about two seconds at most, and
        // stops at the first started activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("logout goes on to the login screen", next);
        assertEquals(DriverLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverLinksReplaceTheFixedItemsAndOpenTheirOwnPage() {
        view.showAgreementDialog("guid-1", null);
        Dialog first = ShadowDialog.getLatestDialog();
        AgreementInfo info = new AgreementInfo();
        info.title = "New driver terms";
        info.content = "Read the new terms.";
        AgreementInfo.AgreementLink link = new AgreementInfo.AgreementLink();
        link.title = "Driver code";
        link.url = "https://agreements.invalid/code";
        info.links = Collections.singletonList(link);
        // A second show with server info must dismiss the first dialog and replace the fixed items
        // with the info's title, content and links.
        view.showAgreementDialog("guid-2", info);
        assertFalse("a newer dialog replaces the one showing", first.isShowing());

        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(root, "New driver terms"));
        assertNotNull(find(root, "Read the new terms."));
        assertEquals(null, find(root, "Service agreement"));
        ((View) find(root, "Driver code").getParent()).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page is expected to get the link's own url under WebViewActivity.EXTRA_URL.
        assertEquals(link.url, web.getStringExtra(WebViewActivity.EXTRA_URL));
    }
}
