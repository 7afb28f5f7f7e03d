package com.bravaren.jiujiu.utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: the "code" of a raw JSON answer, time formatting, digit check.
 */
public class SystemUtils {

    /**
     * 返回 JSON 的 "code"（1 为成功），不是 JSON 或没有 code 时为 -1
     */
    public static int getCode(String json) {
        try {
            return new JSONObject(json).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String formatTimeNot(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 是否全是数字（非空）
     */
    public static boolean isNumer(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
