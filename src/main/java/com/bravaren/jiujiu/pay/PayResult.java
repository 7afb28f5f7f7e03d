/*
 * Parses an Alipay result string into its resultStatus, memo and result values and rebuilds the
 * same format in toString. getValue uses start to find each "key={", cuts the text where the next
 * segment begins, and drops the closing brace.
 */
package com.bravaren.jiujiu.pay;

import android.text.TextUtils;

/**
 * The result string of an Alipay payment, "resultStatus={9000};memo={...};result={...}":
 * resultStatus 9000 is paid, 6001 cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // An empty or null string leaves all three fields null.
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * key={...} 的值：到下一段开始之前（最后一段到末尾）的最后一个 "}" 为止，值里可以有 ";" 和 "{}"
     */
    private static String getValue(String content, String key) {
        int start = start(content, key);
        if (start < 0) {
            return null;
        }
        int end = content.length();
        for (String other : new String[]{"resultStatus", "memo", "result"}) {
            int next = start(content, other);
            // Only a segment that begins after this key can end it, and the nearest one wins; next
            // - 1 is that segment's leading ";".
            if (next > start && next - 1 < end) {
                end = next - 1;
            }
        }
        // Example "resultStatus={9000};memo={};result={x}": resultStatus starts at 0 and memo at
        // 20, so end is 19, and substring(14, 19) is "9000}", which is cut to "9000".
        String value = content.substring(start + key.length() + 2, end);
        int close = value.lastIndexOf('}');
        return close < 0 ? value : value.substring(0, close);
    }

    /**
     * "key={" 在开头或紧跟 ";" 的位置，没有为 -1
     */
    private static int start(String content, String key) {
        // The "={" suffix keeps "result" from matching inside "resultStatus".
        String prefix = key + "={";
        if (content.startsWith(prefix)) {
            return 0;
        }
        int index = content.indexOf(";" + prefix);
        return index < 0 ? -1 : index + 1;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
