/*
 * Tests how the virtual-number presenter and its helpers decide which number a driver calls. The
 * presenter tests give VirtualTelPresenter a model returning a fixed Observable and read what the
 * recording view was shown. The dialog test opens the change-number dialog on a real activity,
 * types a new number, confirms, and scans the text of the dialog that follows. The last test
 * checks number formatting and validation on their own.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.moudle.virtualtelprotect.model.VirtualTelResponse;
import com.meituan.qcs.r.moudle.virtualtelprotect.utils.VirtualTelProtectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
// The whole app starts in these tests; a sandbox of their own keeps its singletons from other tests.
@Config(instrumentedPackages = "appstart.isolated")
public class VirtualTelPresenterTest {

    static final class View implements VirtualTelContract.View {
        /**
         * Receives the number to call, or "error <code>", in call order.
         */
        final List<String> shown = new ArrayList<>();

        @Override
        public void showVirtualTel(String tel) {
            shown.add(tel);
        }

        @Override
        public void showError(int code) {
            shown.add("error " + code);
        }

        @Override
        public void setPresenter(BasePresenter presenter) {
        }
    }

    /**
     * Builds a fresh view and presenter per call, so results never mix between calls; polls up to
     * 40 times 25 ms and returns what was shown by then, possibly empty, in which case a later
     * get(0) throws.
     */
    private static List<String> request(final Observable<VirtualTelResponse> answer) throws InterruptedException {
        View view = new View();
        VirtualTelContract.Model model = new VirtualTelContract.Model() {
            @Override
            public Observable<VirtualTelResponse> fetchVirtualTel(String orderId, String driverTel) {
                return answer;
            }

            @Override
            public Observable<Object> fetchOrderStatus(String orderId, int orderStatus) {
                // Emits nothing and completes, so the order-status path adds nothing to the view.
                return Observable.empty();
            }
        };
        // Order "order-1" with status 1; 13800000000 is the driver's own number, which a fallback
        // shows unchanged.
        new VirtualTelPresenter(view, model, "order-1", 1).requestVirtualTel("13800000000");
        for (int i = 0; i < 40 && view.shown.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return view.shown;
    }

    private static VirtualTelResponse virtual(String number) {
        VirtualTelResponse response = new VirtualTelResponse();
        response.virtualTelNumber = number;
        return response;
    }

    @Test
    public void theDriverCallsTheVirtualNumberWhenTheServerGivesOne() throws InterruptedException {
        List<String> shown = request(Observable.just(virtual("17000000001")));
        // The last entry must be the virtual number, and the driver's own number must appear
        // nowhere in the list.
        assertEquals("17000000001", shown.get(shown.size() - 1));
        assertFalse(shown.contains("13800000000"));
    }

    @Test
    public void onlyTheNoVirtualNumberFailureShowsAnErrorOthersFallBackToTheOrderNumber() throws InterruptedException {
        // Code 8405 gives "error 8405", while a CODE_NETWORK error falls back to showing the
        // driver's own number.
        assertEquals("error 8405", request(Observable.<VirtualTelResponse>error(new ApiException(8405, "no number"))).get(0));
        assertEquals("13800000000", request(Observable.<VirtualTelResponse>error(new ApiException(ApiException.CODE_NETWORK, "offline"))).get(0));
    }

    /**
     * Depth-first, parent before children, appending every view of the tree to into and returning
     * that same list.
     */
    private static List<android.view.View> views(android.view.View view, List<android.view.View> into) {
        into.add(view);
        // The instanceof test runs on each round, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            views(((android.view.ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** The driver changes the number he calls from; the call offered is to the order's virtual number for it. */
    @Test
    public void aChangedNumberIsCalledThroughTheVirtualNumberTheServerGivesForIt() throws InterruptedException {
        android.support.v4.app.FragmentActivity page = org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        VirtualTelProtectUtils.showChangeTelDialog(page, "order-1", "13800000000", null);
        android.app.Dialog change = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Every EditText in the dialog gets the new number, typed with spaces.
        for (android.view.View v : views(change.getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof android.widget.EditText) {
                ((android.widget.EditText) v).setText("139 1234 5678");
            }
        }
        // button1 is the dialog's positive button.
        change.findViewById(android.R.id.button1).performClick();
        // Waits up to 500 times 10 ms for another dialog to become the latest; on timeout the scan
        // below reads the change dialog and the asserts fail.
        for (int i = 0; i < 500 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == change; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> call = new ArrayList<>();
        for (android.view.View v : views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (v instanceof android.widget.TextView) {
                call.add(((android.widget.TextView) v).getText().toString());
            }
        }
        // Some text must be a virtual number shown 3-4-4 beginning "170"; the whole list is the
        // failure message.
        assertTrue(call.toString(), call.stream().anyMatch(t -> t.matches("170 \\d{4} \\d{4}")));
        // The old number in its formatted form must not be offered.
        assertFalse(call.contains("138 0000 0000"));
    }

    @Test
    public void phoneNumbersAreCheckedAndShownThreeFourFour() {
        // Input with or without spaces formats to "138 1234 5678"; the spaced form is valid, while
        // 10 digits, and 11 digits starting with 2, are not.
        assertEquals("138 1234 5678", VirtualTelProtectUtils.formatPhoneNumber("13812345678").toString());
        assertEquals("138 1234 5678", VirtualTelProtectUtils.formatPhoneNumber("138 1234 5678").toString());
        assertTrue(VirtualTelProtectUtils.isValidPhoneNumber("138 1234 5678"));
        assertFalse(VirtualTelProtectUtils.isValidPhoneNumber("2381234567"));
        assertFalse(VirtualTelProtectUtils.isValidPhoneNumber("23812345678"));
    }
}
