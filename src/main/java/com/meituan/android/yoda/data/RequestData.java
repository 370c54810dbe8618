package com.meituan.android.yoda.data;

import com.meituan.android.yoda.bean.YodaResult;

/**
 * What is known about a request code before its step opens (e.g. its action).
 */
public class RequestData {
    public YodaResult yodaResult;
}
