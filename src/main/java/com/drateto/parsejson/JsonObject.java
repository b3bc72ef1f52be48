/*
 * Parses text into an object or wraps an existing one, and returns nested objects and arrays as
 * JsonObject and JsonArray wrappers, so a whole tree can be walked without handling checked
 * exceptions.
 */
package com.drateto.parsejson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object (over org.json) whose lookups throw DratetoJSONException.
 */
public class JsonObject {
    private final JSONObject object;

    /**
     * Malformed text becomes a DratetoJSONException whose cause is the JSONException.
     */
    public JsonObject(String text) throws DratetoJSONException {
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            throw new DratetoJSONException(e);
        }
    }

    /**
     * Only code in this package wraps an existing JSONObject, and the reference is kept rather
     * than copied.
     */
    JsonObject(JSONObject object) {
        this.object = object;
    }

    public JsonObject getJsonObject(String key) throws DratetoJSONException {
        try {
            return new JsonObject(object.getJSONObject(key));
        } catch (JSONException e) {
            throw new DratetoJSONException(e);
        }
    }

    public JsonArray getJsonArray(String key) throws DratetoJSONException {
        try {
            return new JsonArray(object.getJSONArray(key));
        } catch (JSONException e) {
            throw new DratetoJSONException(e);
        }
    }

    public String getString(String key) throws DratetoJSONException {
        try {
            // A missing key throws instead of returning null or an empty string.
            return object.getString(key);
        } catch (JSONException e) {
            throw new DratetoJSONException(e);
        }
    }
}
