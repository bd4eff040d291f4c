/* Stand-in for the fastjson JSON package: a parsed JSON object, held as a Gson tree. */
package com.alibaba.fastjson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JSONObject {
    private final JsonObject mJson;

    JSONObject(JsonObject json) {
        mJson = json;
    }

    public boolean containsKey(String key) {
        return mJson.has(key);
    }

    /** A string value as it is; an object, array, number or boolean as its JSON text. */
    public String getString(String key) {
        JsonElement e = mJson.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    public JSONObject getJSONObject(String key) {
        JsonElement e = mJson.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return new JSONObject(e.getAsJsonObject());
    }

    @Override
    public String toString() {
        return JSON.GSON.toJson(mJson);
    }
}
