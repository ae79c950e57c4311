/*
 * Stand-in for org.json.me, the Java ME port of the JSON classes, which no registry serves: the
 * checked exception its parsers throw. The parsing itself is handed on to org.json:json.
 */
package org.json.me;

public class JSONException extends Exception {

    public JSONException(Throwable cause) {
        super(cause.getMessage());
    }
}
