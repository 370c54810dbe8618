package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ValueSource;

import java.util.Map;

/**
 * A request with a password field; complete once the password source is set.
 */
public abstract class ParamsRequest extends BaseRequest {
    public ValueSource<String> password;

    @Override
    public boolean isComplete() {
        return password != null;
    }

    @Override
    public void reset() {
        if (password != null) {
            password.clear();
        }
    }

    @Override
    public abstract void addParams(Map<String, Object> map);
}
