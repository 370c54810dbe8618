package com.meituan.passport.clickaction;

import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

/**
 * The "log in with a third party" action, carrying the authorization it was made from.
 */
public final class OAuthClickAction {
    private final OAuthLoginModel model;

    private OAuthClickAction(OAuthLoginModel model) {
        this.model = model;
    }

    public static OAuthClickAction fromModel(OAuthLoginModel model) {
        return new OAuthClickAction(model);
    }

    public OAuthLoginModel getModel() {
        return model;
    }
}
