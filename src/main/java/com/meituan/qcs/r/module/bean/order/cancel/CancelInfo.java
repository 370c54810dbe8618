package com.meituan.qcs.r.module.bean.order.cancel;

import java.util.List;

/** The cancel screen's data: liability and reasons (Gson fields). */
public class CancelInfo {
    public OrderCancelLiability liability;
    public List<CancelReason> reasons;
    public int type;
}
