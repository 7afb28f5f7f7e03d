// Stand-in for the palmble base library's JSONTools: null-tolerant reads over org.json.
package com.palmble.baseframe.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONTools {

    /**
     * @return the object, or null when the text is not a JSON object
     */
    public static JSONObject parseJSON(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @return the value as int, 0 when the object or the key is missing or not a number
     */
    public static int getInt(JSONObject obj, String key) {
        return obj == null ? 0 : obj.optInt(key, 0);
    }

    /**
     * @return the value as text (objects and arrays as JSON text), "" when missing or null
     */
    public static String getString(JSONObject obj, String key) {
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return String.valueOf(obj.opt(key));
    }
}
