/* Stand-in for the config centre client: the config values come from the JSON file named by
 * -Dconfig.file, an object of config names, each with an array of values, e.g.
 * {"AKAtmosphere":[{...skin...}], "funSwitch":[{"key":"funInteraction",...}]}.
 * A value that is no string is handed on as its JSON text. No file or no name: null. */
package com.tmall.wireless.common.configcenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taobao.diandian.util.TaoLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

public class TMConfigCenterManager {
    private static final TMConfigCenterManager INSTANCE = new TMConfigCenterManager();

    public static TMConfigCenterManager getInstance() {
        return INSTANCE;
    }

    /** @return the values of the config, never an empty list: null when there are none */
    public ArrayList<String> getAllConfigDataByName(String name) {
        String path = System.getProperty("config.file");
        if (path == null || path.length() == 0 || !new File(path).isFile()) {
            return null;
        }
        try {
            JsonObject all = JsonParser.parseString(
                    new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonArray values = all.getAsJsonArray(name);
            if (values == null) {
                return null;
            }
            ArrayList<String> result = new ArrayList<String>();
            for (JsonElement value : values) {
                result.add(value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return result.isEmpty() ? null : result;
        } catch (Exception e) {
            TaoLog.Loge("TMConfigCenterManager", "bad config file " + path + ": " + e);
            return null;
        }
    }
}
