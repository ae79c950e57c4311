package com.dortavex.menu;

import java.util.Vector;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

/**
 * Fetches weather JSON from a URL and turns it into display rows in the static weatherDetails, one
 * string per row.
 */
public class GetWeather {

    /**
     * Static, so each new GetWeather replaces the rows of the one before.
     */
    public static Vector weatherDetails = new Vector();

    public static String matchInfo;
    public static String weatherCondition = "";
    /**
     * sections[i] lists the fields read from the JSON object named keys[i] in parseWeather.
     */
    private Vector sections[] = new Vector[8];

    /**
     * Fetch and parse run synchronously in the constructor; failures are printed, never thrown to
     * the caller.
     */
    public GetWeather(String url) {

        try {
            String request = HTTPPost.instance().HttpByGet(url);
            // The alert shows only when there is no response and liveScoreID is empty; otherwise
            // parseWeather runs, even with a null response.
            if (request == null && AppMidlet.liveScoreID.length == 0) {
                AppMidlet.showAlert("Check Your data connection");
            } else {
                parseWeather(request);
            }
        } catch (Exception e) {
            System.out.println("parserExp:" + e.getMessage());
        }
    }

    private void parseWeather(String request) {
        try {
            for (int i = 0; i < sections.length; i++) {
                sections[i] = new Vector();
            }
            sections[0].addElement("lon");
            sections[0].addElement("lat");

            sections[1].addElement("....");

            sections[2].addElement("temp");
            sections[2].addElement("pressure");
            sections[2].addElement("humidity");
            sections[2].addElement("temp_min");
            sections[2].addElement("temp_max");
            sections[2].addElement("sea_level");
            sections[2].addElement("grnd_level");

            sections[3].addElement("speed");
            sections[3].addElement("deg");

            sections[4].addElement("country");
            sections[4].addElement("sunrise");
            sections[4].addElement("sunset");

            sections[6].addElement("name");


            // weatherDetails is static and shared, so it is cleared before each parse. The city
            // name is always the first row.
            weatherDetails.removeAllElements();
            // keys must line up with sections by index. Index 1 reads the "weather" array instead.
            // Index 6 is skipped because the name is already added above. sections[5] is empty, so
            // "clouds" adds nothing.
            String[] keys = {"coord", "-", "main", "wind", "sys", "clouds", "name"};
            String[] weatherKeys = {"description"};
            JSONObject weatherJson = new JSONObject(request);
            weatherDetails.addElement("City Name: " + getValue("name", weatherJson));
            // Rows come out in keys order, so SUNSET is the last row of a full parse. A missing
            // object such as "coord" makes getJSONObject throw JSONException, which discards every
            // row; a not-found answer like {"cod":"404",...} ends this way.
            for (int i = 0; i < keys.length; i++) {
                if (i != 1 && i != 6) {

                    int count = sections[i].size();
                    for (int j = 0; j < count; j++) {
                        String key = sections[i].elementAt(j).toString();
                        // getValue gives "" for a missing field, so the row still appears with an
                        // empty value.
                        String value = getValue(key, weatherJson.getJSONObject(keys[i]));
                        String label = key;
                        String unit = "";
                        if (key.equalsIgnoreCase("sunrise") || key.equalsIgnoreCase("sunset")) {
                            // The value stays the raw number from the JSON; only the unit text is
                            // added.
                            unit = "UTC";
                        } else if (key.equalsIgnoreCase("temp") || key.equalsIgnoreCase("temp_min") || key.equalsIgnoreCase("temp_max")) {
                            // Kelvin to Celsius
                            float kel = Float.parseFloat(value);
                            // The Kelvin value is printed as a double and cut to five characters,
                            // e.g. 300.0 gives 26.850000000000023, shown as "26.85". Under 0.001
                            // a double prints in exponent form, so such a value shows as 0.0. An
                            // empty temperature makes parseFloat throw NumberFormatException,
                            // which only the constructor's handler catches.
                            double celsius = kel - 273.15;
                            value = "" + (Math.abs(celsius) < 0.001 ? 0.0 : celsius);
                            value = value.substring(0, Math.min(5, value.length()));
                            unit = "°C";
                        } else if (key.equalsIgnoreCase("pressure") || key.equalsIgnoreCase("sea_level") || key.equalsIgnoreCase("grnd_level")) {
                            unit = "hPa";
                        } else if (key.equalsIgnoreCase("speed")) {
                            unit = "m/s";
                        } else if (key.equalsIgnoreCase("humidity")) {
                            unit = "%";
                        }

                        if (key.equalsIgnoreCase("speed")) {
                            label = "Wind speed";
                        } else if (key.equalsIgnoreCase("deg")) {
                            label = "Wind direction";
                        }
                        // Renaming happens first, so "speed" shows as "WIND SPEED". A row with no
                        // unit keeps a trailing space, e.g. "WIND DIRECTION: 200 ".
                        label = label.toUpperCase();
                        weatherDetails.addElement(label + ": " + value + " " + unit);

                    }

                }
                if (i == 1) {
                    // getValue gives the array back as JSON text, which is parsed again here; with
                    // no "weather" field the "" fails to parse and ends in the catch.
                    JSONArray weatherArray = new JSONArray(getValue("weather", weatherJson));

                    weatherDetails.addElement("Weather Condition: " + getValue(weatherKeys[0], weatherArray.getJSONObject(0)));
                    // The first weather condition group picks the icon.
                    weatherCondition = getValue("main", weatherArray.getJSONObject(0));

                }


            }
            for (int i = 0; i < weatherDetails.size(); i++) {
                System.out.println("String:> " + weatherDetails.elementAt(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("e:" + e.getMessage());
            // Any JSON error replaces all rows with the two message lines and clears the condition,
            // so no earlier lookup's icon is shown beside them.
            weatherDetails.removeAllElements();
            weatherCondition = "";
            weatherDetails.addElement("Check your data connecttion");
            weatherDetails.addElement("or enter a valid pnr");
        }
    }

    /**
     * Returns "" instead of throwing when the key is missing or the lookup fails.
     */
    private static String getValue(String key, JSONObject objJson) {
        String value = "";
        try {
            value = objJson.getString(key);
        } catch (Exception e) {
        }
        return value;
    }
}
