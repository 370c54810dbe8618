/*
 * Request parameters for a third-party login, read from a ValueSource of OAuthLoginModel each time
 * they are asked for.
 */
package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

import java.util.Map;

/**
 * Parameters of a third-party login: the provider type and its authorization code.
 */
public final class OAuthLoginParams extends BaseRequest {
    public final ValueSource<OAuthLoginModel> model;

    public OAuthLoginParams(ValueSource<OAuthLoginModel> model) {
        this.model = model;
    }

    public OAuthLoginModel getModel() {
        return model == null ? null : model.getValue();
    }

    @Override
    public void addParams(Map<String, Object> map) {
        OAuthLoginModel value = getModel();
        // With no model nothing is added; with a model, a null type or code is still skipped by
        // addParam.
        if (value != null) {
            addParam(map, "type", value.type);
            addParam(map, "code", value.code);
        }
    }

    @Override
    public boolean isComplete() {
        // Complete once the source yields a model; the type and code inside it are not checked.
        return getModel() != null;
    }

    @Override
    public void reset() {
        if (model != null) {
            model.clear();
        }
    }
}
