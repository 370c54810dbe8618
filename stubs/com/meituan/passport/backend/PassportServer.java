// Stand-in for the passport sign-in backend (a host, not rebuilt): keeps accounts (id, username,
// mobile, password, third-party bindings) and answers the passport's account calls from their
// input: the driver login screen's sign-in, password login, SMS-code login, third-party (OAuth)
// login and binding, avatar update, token refresh.
// Each successful login hands out a fresh token; errors come back as ApiException codes.
package com.meituan.passport.backend;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.pojo.User;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class PassportServer {
    public static final int ERROR_WRONG_PASSWORD = 101005;
    public static final int ERROR_WRONG_CODE = 101006;
    public static final int ERROR_NO_ACCOUNT = 101007;
    public static final int ERROR_NOT_BOUND = 101135;
    public static final int ERROR_TOKEN_INVALID = 401;

    private static final class Account {
        final User user = new User();
        String password;
    }

    private static final Map<Long, Account> accounts = new HashMap<>();
    private static final Map<String, Long> bindings = new HashMap<>();
    private static final Map<String, String> smsInbox = new HashMap<>();
    private static final Random random = new Random();

    private PassportServer() {
    }

    public static synchronized void reset() {
        accounts.clear();
        bindings.clear();
        smsInbox.clear();
    }

    public static synchronized void registerAccount(long id, String username, String mobile, String password) {
        Account account = new Account();
        account.user.id = id;
        account.user.username = username;
        account.user.mobile = mobile;
        account.user.hasPassword = password == null ? 0 : 1;
        account.password = password;
        accounts.put(id, account);
    }

    private static Account byMobile(String mobile) {
        for (Account account : accounts.values()) {
            if (account.user.mobile != null && account.user.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private static Account byToken(String token) throws ApiException {
        for (Account account : accounts.values()) {
            if (token != null && token.equals(account.user.token)) {
                return account;
            }
        }
        throw new ApiException("token invalid", ERROR_TOKEN_INVALID, "token");
    }

    private static User issue(Account account) {
        account.user.token = UUID.randomUUID().toString();
        User copy = new User();
        copy.id = account.user.id;
        copy.token = account.user.token;
        copy.username = account.user.username;
        copy.mobile = account.user.mobile;
        copy.avatarurl = account.user.avatarurl;
        copy.avatartype = account.user.avatartype;
        copy.hasPassword = account.user.hasPassword;
        return copy;
    }

    public static synchronized User loginByPassword(String mobile, String password) throws ApiException {
        Account account = byMobile(mobile);
        if (account == null) {
            throw new ApiException("account does not exist", ERROR_NO_ACCOUNT, "login");
        }
        if (account.password == null || !account.password.equals(password)) {
            throw new ApiException("wrong password", ERROR_WRONG_PASSWORD, "login");
        }
        return issue(account);
    }

    /**
     * The driver login screen's sign-in by mobile number and SMS code: a number signs in to its
     * account, made on its first sign-in with an id derived from the number. Null when the code
     * is not 4 to 6 digits.
     */
    public static synchronized User signIn(String mobile, String smsCode) {
        if (mobile == null || smsCode == null || !smsCode.matches("\\d{4,6}")) {
            return null;
        }
        if (byMobile(mobile) == null) {
            registerAccount(Math.abs((long) mobile.hashCode()) % 1_000_000_000L + 1, mobile, mobile, null);
        }
        return issue(byMobile(mobile));
    }

    /** Sends a 6-digit code to the mobile (kept in the device inbox, see lastSmsCode). */
    public static synchronized void sendSmsCode(String mobile) throws ApiException {
        if (byMobile(mobile) == null) {
            throw new ApiException("account does not exist", ERROR_NO_ACCOUNT, "sms");
        }
        smsInbox.put(mobile, String.format(Locale.US, "%06d", random.nextInt(1000000)));
    }

    public static synchronized String lastSmsCode(String mobile) {
        return smsInbox.get(mobile);
    }

    public static synchronized User loginBySmsCode(String mobile, String code) throws ApiException {
        String sent = smsInbox.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw new ApiException("wrong code", ERROR_WRONG_CODE, "sms");
        }
        smsInbox.remove(mobile);
        return issue(byMobile(mobile));
    }

    /** Trades a valid token for a new one (the old one stops working). */
    public static synchronized String refreshToken(String token) throws ApiException {
        return issue(byToken(token)).token;
    }

    /** Logs in the account bound to the third-party identity behind the code. */
    public static synchronized User loginByOAuth(String type, String code) throws ApiException {
        String openId = OAuthProvider.identityOf(type, code);
        Long id = openId == null ? null : bindings.get(type + "/" + openId);
        if (id == null || !accounts.containsKey(id)) {
            throw new ApiException("third-party account not bound", ERROR_NOT_BOUND, "oauth");
        }
        return issue(accounts.get(id));
    }

    /** Binds the third-party identity behind the code to the account holding token. */
    public static synchronized void bindOAuth(String type, String code, String token) throws ApiException {
        Account account = byToken(token);
        String openId = OAuthProvider.identityOf(type, code);
        if (openId == null) {
            throw new ApiException("authorization code invalid", ERROR_WRONG_CODE, "oauth");
        }
        bindings.put(type + "/" + openId, account.user.id);
    }

    /** Takes the avatar of the third-party identity behind the code for the account holding token. */
    public static synchronized User updateAvatar(String type, String code, String token) throws ApiException {
        Account account = byToken(token);
        String openId = OAuthProvider.identityOf(type, code);
        if (openId == null) {
            throw new ApiException("authorization code invalid", ERROR_WRONG_CODE, "oauth");
        }
        account.user.avatarurl = OAuthProvider.avatarOf(type, openId);
        account.user.avatartype = 1;
        User copy = new User();
        copy.id = account.user.id;
        copy.token = account.user.token;
        copy.avatarurl = account.user.avatarurl;
        copy.avatartype = account.user.avatartype;
        return copy;
    }
}
