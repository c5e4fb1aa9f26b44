package com.talvorix.thesocialmovie.utils.alipay;

/**
 * 支付宝支付结果。
 * <p>
 * The result text is pairs joined by ";", each written key={value}, for example
 * "resultStatus={9000};memo={};result={...}". "9000" means paid, "8000" waiting for
 * confirmation, "4000" failed; other codes count as not paid.
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String pair : rawResult.split(";")) {
            if (pair.startsWith("resultStatus")) {
                resultStatus = valueOf(pair, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces after key=, or null when the pair has no braces.
     */
    private static String valueOf(String pair, String key) {
        String prefix = key + "={";
        int start = pair.indexOf(prefix);
        int end = pair.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return null;
        }
        return pair.substring(start + prefix.length(), end);
    }

    /**
     * 结果码，例如 "9000"；结果中没有时为 null
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
