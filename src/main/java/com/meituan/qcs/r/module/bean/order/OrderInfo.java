package com.meituan.qcs.r.module.bean.order;

import com.meituan.qcs.r.module.bean.order.continuous.ContinuousOrder;
import com.meituan.qcs.r.module.bean.order.pay.PayInfo;

import java.util.List;

/** One order as the backend answers it (Gson fields). */
public class OrderInfo implements java.io.Serializable {
    public String orderId;
    /** The OrderStatus value. */
    public int orderStatus;
    public PayInfo payInfo;
    /** The order chained after this one, or null. */
    public ContinuousOrder nextOrder;
    public boolean continuousOrderSwitch;
    public boolean offlinePaySwitch;
    /** Set when the fee could not be worked out; the message to show. */
    public String orderInfoFailMessage;
    /** Fee items of the bill, or null when there is no bill to check. */
    public List<Object> priceShowList;
    /** 2 offers a price change, 3 cancels one. */
    public int replaceStatus;
    /** Set when the order was judged a false order. */
    public FalseOrderInfo falseOrderInfo;
}
