/* Stand-in for the fastjson JSON package: parses and writes JSON by handing on to Gson. */
package com.alibaba.fastjson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

public class JSON {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** @return null for null or empty text */
    public static JSONObject parseObject(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return new JSONObject(JsonParser.parseString(text).getAsJsonObject());
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return GSON.fromJson(text, clazz);
    }

    public static String toJSONString(Object object) {
        if (object instanceof JSONObject) {
            return object.toString();
        }
        return GSON.toJson(object);
    }
}
