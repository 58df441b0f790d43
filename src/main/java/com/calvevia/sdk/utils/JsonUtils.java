/*
 * Converts a value to its JSON form through JSONObject.wrap; for example, a Map becomes a
 * JSONObject.
 */
package com.calvevia.sdk.utils;

import org.json.JSONObject;

public class JsonUtils {
    public static Object obj2Json(Object object) {
        return JSONObject.wrap(object);
    }
}
