/*
 * Reads a key of a Gson JsonObject as a string, giving "" both when the key is absent and when it
 * holds JSON null.
 */
package com.norroto.boopsappss.utilities;

import com.google.gson.JsonObject;

public class GetValues {
    public static String CheckIsKeyExistsAndGetAsString(JsonObject jsonObject, String key) {
        if (jsonObject.has(key))
            if (!jsonObject.get(key).isJsonNull())
                return jsonObject.get(key).getAsString();
            else
                return "";
        return "";
    }
}
