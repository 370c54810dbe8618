// Stand-in for the account sign-in service (a host): signs a driver in by mobile number and SMS
// code. The account comes from the request: the id is derived from the mobile number, the token
// from the number and the code; a code must be 4 to 6 digits.
package standin.passport;

import com.meituan.passport.pojo.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PassportSignIn {
    private PassportSignIn() {
    }

    /** The signed-in account, or null when the code is not 4 to 6 digits. */
    public static User signIn(String mobile, String smsCode) {
        if (mobile == null || smsCode == null || !smsCode.matches("\\d{4,6}")) {
            return null;
        }
        User user = new User();
        user.mobile = mobile;
        user.id = Math.abs((long) mobile.hashCode()) % 1_000_000_000L + 1;
        user.token = sha256(mobile + ":" + smsCode);
        user.username = mobile;
        return user;
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
