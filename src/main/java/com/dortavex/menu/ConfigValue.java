/*
 * Static holders that AppMidlet.readAppProperties fills from descriptor properties at startup.
 */
package com.dortavex.menu;

public class ConfigValue {

    public static String Zid;
    public static String isOFi,AppName,AppVer,VendorName,SmId,OnOffPath,WwwPath,innerID;
    public static int SmIdint;
}
