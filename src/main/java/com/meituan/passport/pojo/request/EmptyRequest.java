/*
 * A request that carries no parameters and needs no input: addParams and reset do nothing, and
 * isComplete always reports true, so it is ready to send at once.
 */
package com.meituan.passport.pojo.request;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public final class EmptyRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmptyRequest() {
    }

    @Override
    public final void addParams(Map<String, Object> map) {
    }

    @Override
    public final boolean isComplete() {
        return true;
    }

    @Override
    public final void reset() {
    }
}
