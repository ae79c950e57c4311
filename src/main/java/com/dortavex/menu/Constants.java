/*
 * Holds key codes, text strings and a bounded random helper shared by the app.
 */
package com.dortavex.menu;

import java.util.Random;

public class Constants {

    /**
     * Arrow, select and soft keys use negative device key codes, separate from the positive
     * character codes of the digit keys below.
     */
    public static final int UP_KEY = -1;
    public static final int DOWN_KEY = -2;
    public static final int RIGHT_KEY = -4;
    public static final int LEFT_KEY = -3;
    public static final int OK_KEY = -5;
    public static final int RIGHT_SOFT_KEY = -7;
    public static final int LEFT_SOFT_KEY = -6;
    /**
     * Digit and symbol keys use their character codes, so ZERO_KEY is 48.
     */
    public static final int ZERO_KEY = '0';
    public static final int ONE_KEY = '1';
    public static final int TWO_KEY = '2';
    public static final int THREE_KEY = '3';
    public static final int FOUR_KEY = '4';
    public static final int FIVE_KEY = '5';
    public static final int SIX_KEY = '6';
    public static final int SEVEN_KEY = '7';
    public static final int EIGHT_KEY = '8';
    public static final int NINE_KEY = '9';
    public static final int ASTERISK_KEY = '*';
    public static final int HASH_KEY = '#';
    public static final int CLEAR_KEY = -8;
    /**
     * ********* privacy Policy Link******
     */
    public static String privacy_Policy = "http://privacy.example/privacypolicy.html";
    public static String HelpUS = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also. Please click on ads and enable us to keep you provide more application.";
    /**
     * ********Disclaimer Text********
     */
    public static String disclaimer = "The games have been developed by " + ConfigValue.VendorName + " for bringing fun and joy to mobile users.";

    public static String helpText = "Enter your city name/zip code";
    public static String text1 = "Tap right to move Shera";
     public static String plyerenemycol = "Punch him,Change the road,Fire";
    public static String pickupstar =  "Collect coins to increase score";
    public static String donthavbulet = "Don't have Enough Bullets";

    /**
     * Returns a value from min up to max - 1, e.g. random(2, 5) gives 2, 3 or 4. max must be
     * greater than min, and a new Random is made on each call.
     */
    public static int random(int min, int max){
        Random random = new Random();
        return min + Math.abs(random.nextInt()) % (max - min);
        
    }
}
