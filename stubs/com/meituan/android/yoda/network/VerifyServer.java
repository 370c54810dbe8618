// Stand-in for the remote verification service behind YodaNetwork (a host, not rebuilt): keeps, per
// request code, the step's prompt data and the answers the user must give, and judges each verify
// request against them. The app (or a test) opens a challenge with open().
package com.meituan.android.yoda.network;

import java.util.HashMap;
import java.util.Map;

public final class VerifyServer {
    public static final int ERROR_EXPIRED = 121004;
    public static final int ERROR_WRONG = 121020;

    /** Outcome of one verify request. */
    public static final class Answer {
        public final boolean passed;
        public final String responseCode;
        public final int errorCode;
        public final String message;

        Answer(boolean passed, String responseCode, int errorCode, String message) {
            this.passed = passed;
            this.responseCode = responseCode;
            this.errorCode = errorCode;
            this.message = message;
        }
    }

    private static final class Challenge {
        final Map<String, Object> prompt;
        final Map<String, String> answers;

        Challenge(Map<String, Object> prompt, Map<String, String> answers) {
            this.prompt = prompt;
            this.answers = answers;
        }
    }

    private static final Map<String, Challenge> challenges = new HashMap<>();

    private VerifyServer() {
    }

    public static synchronized void open(String requestCode, Map<String, Object> prompt, Map<String, String> answers) {
        challenges.put(requestCode, new Challenge(new HashMap<>(prompt), new HashMap<>(answers)));
    }

    /** The prompt data of the request code's step, or null when no such verification is open. */
    public static synchronized Map<String, Object> info(String requestCode) {
        Challenge challenge = challenges.get(requestCode);
        return challenge == null ? null : new HashMap<>(challenge.prompt);
    }

    private static final Map<String, String> inbox = new HashMap<>();
    private static final java.util.Random random = new java.util.Random();

    /**
     * Sends a fresh 6-digit code for an open challenge (by SMS or voice call on the real service):
     * it becomes the expected answer under key, and lands in the device inbox (lastSentCode).
     * Returns false when no such verification is open.
     */
    public static synchronized boolean sendCode(String requestCode, String key) {
        Challenge challenge = challenges.get(requestCode);
        if (challenge == null) {
            return false;
        }
        String code = String.format(java.util.Locale.US, "%06d", random.nextInt(1000000));
        challenge.answers.put(key, code);
        inbox.put(requestCode, code);
        return true;
    }

    /** The code last sent for the request code, as the user's phone received it. */
    public static synchronized String lastSentCode(String requestCode) {
        return inbox.get(requestCode);
    }

    /** Passes when every expected answer is given exactly; a passed challenge is closed. */
    public static synchronized Answer verify(String requestCode, Map<String, String> params) {
        Challenge challenge = challenges.get(requestCode);
        if (challenge == null) {
            return new Answer(false, null, ERROR_EXPIRED, "verification expired");
        }
        for (Map.Entry<String, String> expected : challenge.answers.entrySet()) {
            if (params == null || !expected.getValue().equals(params.get(expected.getKey()))) {
                return new Answer(false, null, ERROR_WRONG, "verification failed");
            }
        }
        challenges.remove(requestCode);
        return new Answer(true, Integer.toHexString((requestCode + params).hashCode()), 0, null);
    }
}
