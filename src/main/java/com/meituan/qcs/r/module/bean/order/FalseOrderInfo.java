package com.meituan.qcs.r.module.bean.order;

/** The notice of an order judged false (Gson fields). */
public class FalseOrderInfo implements java.io.Serializable {
    public String title;
    public String content;
}
