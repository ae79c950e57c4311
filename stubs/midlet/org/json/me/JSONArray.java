/*
 * Stand-in for org.json.me, the Java ME port of the JSON classes, which no registry serves: a
 * JSON array, handed on to org.json:json.
 */
package org.json.me;

public class JSONArray {

    private org.json.JSONArray json;

    public JSONArray(String source) throws JSONException {
        try {
            json = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(int index) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(index));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
