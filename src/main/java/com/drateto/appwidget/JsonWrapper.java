/*
 * Null-returning helpers over org.json: each lookup that would throw JSONException returns null
 * instead, and an instance wraps one JSONObject for string reads. StockItem relies on these nulls
 * and turns missing fields into "" or 0.
 */
package com.drateto.appwidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    private JSONObject json;

    public JsonWrapper(JSONObject obj) {
        this.json = null;
        this.json = obj;
    }

    /**
     * Wraps null when index is out of range or the element there is not an object.
     */
    public JsonWrapper(JSONArray array, int index) {
        this.json = null;
        this.json = getJsonObjectAt(array, index);
    }

    public static JsonWrapper getJsonObject(JSONObject obj, String key) {
        try {
            return new JsonWrapper(obj.getJSONObject(key));
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject getJsonObjectAt(JSONArray array, int index) {
        try {
            return array.getJSONObject(index);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String optString(JSONObject obj, String key) {
        try {
            return obj.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    // Returns the value as an array, wrapping a single object if needed
    public static JSONArray getJsonArray(JSONObject obj, String key) {
        if (obj == null) {
            return null;
        }
        // A null obj gives null, but an absent key gives an empty array rather than null.
        JSONArray array = obj.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            JSONObject single = obj.optJSONObject(key);
            if (single != null) {
                array.put(single);
            }
        }
        return array;
    }

    /**
     * A missing key gives null rather than an exception.
     */
    public String getStringField(String key) {
        try {
            return this.json.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // An instance wrapping null prints as empty text.
        if (this.json != null) {
            return this.json.toString();
        }
        return "";
    }
}
