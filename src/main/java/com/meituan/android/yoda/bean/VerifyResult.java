package com.meituan.android.yoda.bean;

/**
 * Answer of one verification-service call: the step's prompt (JSON), and once passed the response
 * code.
 */
public class VerifyResult {
    private final String prompt;
    private final String responseCode;

    public VerifyResult(String prompt, String responseCode) {
        this.prompt = prompt;
        this.responseCode = responseCode;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
