/*
 * Wraps an OAuthClickAction and reads the login model from it on each getModel call.
 */
package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.OAuthClickAction;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

/**
 * A third-party login request built from an OAuthClickAction.
 */
public final class OAuthRequest {
    private final OAuthClickAction action;

    public OAuthRequest(OAuthClickAction action) {
        this.action = action;
    }

    public OAuthLoginModel getModel() {
        // action must be non-null; a null one throws here.
        return action.getModel();
    }
}
