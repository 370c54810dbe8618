/*
 * Calls CheckBillModelImpl directly and blocks on its observables. It checks that an order's
 * estimate lies between 10 and 100, that turning the price change on lowers the next estimate to
 * nine tenths, that turning it off restores it exactly, and that an empty order id fails with code
 * 400.
 */
package com.meituan.qcs.r.module.onroad;

import android.app.Application;

import com.meituan.qcs.r.module.bean.order.pay.PaymentInfo;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.onroad.bill.CheckBillModelImpl;
import com.meituan.qcs.r.module.toolkit.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The bill model: estimate of an order and the price change through the on-road API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckBillModelTest {

    @Test
    public void changedPriceIsReflectedInTheNextEstimate() {
        ContextHolder.init((Application) RuntimeEnvironment.getApplication());
        CheckBillModelImpl model = new CheckBillModelImpl();
        PaymentInfo before = model.getOrderEstimatePrice("o-5").toBlocking().first();
        assertTrue(before.price >= 10.0 && before.price < 100.0);
        model.changeOrderEstimatePrice("o-5", true).toBlocking().first();
        // The expected value is nine tenths floored to the cent: 47.35 gives 4735 × 9 / 10 =
        // 4261.5, floored to 42.61; the 0.011 tolerance allows a one-cent difference in the
        // model's rounding.
        assertEquals(Math.floor(before.price * 100 * 9 / 10) / 100, model.getOrderEstimatePrice("o-5").toBlocking().first().price, 0.011);
        model.changeOrderEstimatePrice("o-5", false).toBlocking().first();
        assertEquals(before.price, model.getOrderEstimatePrice("o-5").toBlocking().first().price, 0.0);
        try {
            // The ApiException comes out of toBlocking as a thrown exception, so it is caught
            // directly.
            model.getOrderEstimatePrice("").toBlocking().first();
            fail();
        } catch (ApiException e) {
            assertEquals(400, e.code);
        }
    }
}
