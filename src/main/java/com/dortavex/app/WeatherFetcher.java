package com.dortavex.app;

import com.dortavex.menu.AppMidlet;

/**
 * Reads the city field, builds the query URL and starts the fetch in the background.
 */
final class WeatherFetcher implements Runnable {
        private final MainForm aThis;

        WeatherFetcher(MainForm aThis) {
            this.aThis = aThis;
            
        }

        public final void run() {
            String s =aThis.cityField.getString();
            String ss = MainForm.encodeSpaces(aThis,s);
            System.out.println("s:" + ss);
            // Inputs of two characters or fewer are rejected; the length is measured after
            // encoding, so one space counts as three.
            if (ss.length() > 2) {
                MainForm.showFullScreenAd(aThis);
                // The global URL is set here and read by initGetWeather on the next line, so the
                // order matters.
                AppMidlet.weatherUrl = "http://api.openweathermap.org/data/2.5/weather?q="+ss+"&&appid=YOUR_OPENWEATHERMAP_APPID";             
                AppMidlet.md.initGetWeather();
            } else {
                AppMidlet.showAlert("Please Enter a Valid data");                
            }
        }
    }
