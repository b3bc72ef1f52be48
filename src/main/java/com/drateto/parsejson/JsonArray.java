/*
 * Wraps an org.json array so that index lookups throw the unchecked DratetoJSONException instead
 * of the checked JSONException.
 */
package com.drateto.parsejson;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {
    private final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JsonObject getJsonObject(int index) throws DratetoJSONException {
        try {
            // An index out of range or an element that is not an object ends up in the catch
            // below.
            return new JsonObject(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new DratetoJSONException(e);
        }
    }
}
