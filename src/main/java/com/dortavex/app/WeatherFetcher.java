/*
 * Reads the city field on a worker thread and encodes its spaces. When the result is long enough
 * it shows an ad and starts the weather fetch; otherwise it shows an alert.
 */
package com.dortavex.app;

import com.dortavex.menu.AppMidlet;

final class WeatherFetcher implements Runnable {
        private final MainForm mainForm;

        WeatherFetcher(MainForm mainForm) {
            this.mainForm = mainForm;
            
        }

        public final void run() {
            String city =mainForm.cityField.getString();
            String query = MainForm.encodeSpaces(city);
            System.out.println("s:" + query);
            // The length is checked after encoding, so "NY" (2) is refused, while "N Y" becomes
            // "N%20Y" (5) and passes.
            if (query.length() > 2) {
                MainForm.showFullScreenAd(mainForm);
                // The global URL is set here and read by initGetWeather on the next line, so the
                // order matters.
                AppMidlet.weatherUrl = "http://api.openweathermap.org/data/2.5/weather?q="+query+"&&appid=YOUR_OPENWEATHERMAP_APPID";             
                AppMidlet.md.initGetWeather();
            } else {
                AppMidlet.showAlert("Please Enter a Valid data");                
            }
        }
    }
