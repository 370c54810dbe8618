package com.meituan.passport.encryption;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Key constants used for encryption.
 */

public final class EncryptionConstants {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default RSA public key.
     */
    public static final String DEFAULT_PUBLIC_KEY = "";

    /**
     * Signature key.
     */
    public static final String SIGN_KEY = "";

    /**
     * Base secret key.
     */
    public static final String BASE_KEY = "";

}
