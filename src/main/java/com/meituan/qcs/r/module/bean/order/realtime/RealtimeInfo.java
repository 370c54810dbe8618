package com.meituan.qcs.r.module.bean.order.realtime;

/** Order data as the backend answers it (Gson fields). */
public class RealtimeInfo {
}
