/*
 * Stand-in for org.json.me, the Java ME port of the JSON classes, which no registry serves: a
 * JSON object, handed on to org.json:json.
 */
package org.json.me;

public class JSONObject {

    private org.json.JSONObject json;

    public JSONObject(String source) throws JSONException {
        try {
            json = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    JSONObject(org.json.JSONObject json) {
        this.json = json;
    }

    /** The text of the value under key, whatever its type: numbers and arrays included. */
    public String getString(String key) throws JSONException {
        try {
            return json.get(key).toString();
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }

    public JSONObject getJSONObject(String key) throws JSONException {
        try {
            return new JSONObject(json.getJSONObject(key));
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
