/*
 * The constructor splits the raw string on ";" and each part at its first "=". It keeps the values
 * of the three known keys, stripping one pair of outer braces. toString rebuilds the same format
 * from the kept values.
 */
package com.belrotec.activity.order;

/**
 * The result string of a pay call, "resultStatus={..};memo={..};result={..}", split into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Only the first "=" splits a part, so "result={a=1}" gives key result and value a=1.
            // Parts without "=" and unknown keys are skipped, and a null input leaves all three
            // fields null.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
