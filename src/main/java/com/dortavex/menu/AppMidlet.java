/*
 * Starts the app as the MIDlet and keeps its shared state in statics. The constructor stores
 * itself in md and reads descriptor properties into ConfigValue. It then decides from the stored
 * CheckADD flag or an HTTP reply whether ads are on, creates the MainForm and ends on the main
 * menu. Other classes reach the display, alerts, screen switches and the weather fetch through md,
 * with weatherUrl as the shared request address.
 */
package com.dortavex.menu;

import com.dortavex.app.MainForm;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class AppMidlet extends MIDlet implements FullScreenAdsObserver {

    public static AppMidlet md;
    public static Display display;
    public static String adsEnabled = "";
    private GetFullScreenAdd fullScreenAd;
    public static String yesString = "Yes";
    private String checkAddKey = "CheckADD";
    private boolean adChecked = false;
    public int fulladSkipAction;
    public static int callBackJuggar = -1;
    public static String uniqueID;
    public static String leaderBoardId = "15090";
    public boolean started;
    public static boolean ASHA_501;

    public static String weatherUrl="http://api.openweathermap.org/data/2.5/weather?q=new%20delhi&&appid=YOUR_OPENWEATHERMAP_APPID";
    //Live Score IDs
    public static String[] liveScoreID = new String[0];
    public static String[] teamOne;
    public static String[] teamTwo;
    private MainForm mainForm;

    public AppMidlet() {
        // Set first because showAlert and other classes reach the display through md.
        md = this;
        ASHA_501 = AppMidlet.isNokiaAsha501();
        display = Display.getDisplay(this);
        // Must run before isOFi is read below.
        readAppProperties();
        String code = "";
        try {
            // When IOF is "No" the flag is stored as Yes, so the read below takes the branch that
            // shows the start ad.
            if (ConfigValue.isOFi.equalsIgnoreCase("No")) {
                adsEnabled = yesString;
                Configuration.Set(checkAddKey, yesString);


            }
            // Get returns "" when no record holds the key and null when the store fails.
            adsEnabled = Configuration.Get(checkAddKey);
            System.out.println("adsEnabled:" + adsEnabled);
            if (!adsEnabled.equalsIgnoreCase(yesString)) {
                try {
                    // An exception leaves code as "", and a null reply becomes "", so both count
                    // as no.
                    code = HTTPPost.instance().HttpByPost();
                } catch (Exception e) {
                }
                if (code == null) {
                    code = "";
                }
                display.setCurrent(new MainMenu());
                if (code.equalsIgnoreCase(yesString)) {
                    adChecked = true;
                    adsEnabled = yesString;
                    Configuration.Set(checkAddKey, yesString);
                    createMainForm();
                    showStartAd();

                } else {
                    createMainForm();
                }
            } else {
                createMainForm();
                showStartAd();
            }
        } catch (Exception e) {
        }



        callMainMenu();
    }

    /**
     * Reads weatherUrl when called, so WeatherFetcher sets it first; a SecurityException is
     * swallowed.
     */
    public void initGetWeather() {
        try {
            new GetWeather(weatherUrl);
        } catch (SecurityException e) {
        }
    }

    /**
     * Each value comes from the descriptor. SMID is parsed last, so if it is missing or not a
     * number, SmIdint keeps 0 while the other fields are already set.
     */
    private void readAppProperties() {
        try {
            ConfigValue.AppVer = "Version " + this.getAppProperty("MIDlet-Version");
            ConfigValue.VendorName = this.getAppProperty("MIDlet-Vendor");
            ConfigValue.AppName = this.getAppProperty("MIDlet-Name");
            ConfigValue.SmId = this.getAppProperty("SMID");
            ConfigValue.OnOffPath = this.getAppProperty("STATS");
            ConfigValue.isOFi = this.getAppProperty("IOF");

            ConfigValue.Zid = this.getAppProperty("ZID");
            ConfigValue.innerID = this.getAppProperty("IA-X-appID");
            ConfigValue.WwwPath = this.getAppProperty("WWWD");
            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
        } catch (Exception e) {
        }
    }

    private void createMainForm() {
        mainForm = new MainForm();
    }

    public void callMainMenu() {

        display.setCurrent(new MainMenu());


    }

    /**
     * Needs createMainForm to have run.
     */
    public void callMainForm() {
        display.setCurrent(mainForm.form);
    }

    public void iOpenUrl(String link) {
        System.out.println("iOpenUrl " + link);
        if (link.length() == 0) {
            showAlert("Check Url");
            return;
        }
        if (!link.startsWith("http")) {
            link = "http://" + link;
        }
        try {
            System.out.println("iOpenUrl " + link);
            platformRequest(link);
        } catch (Exception error) {
        }
    }

    public static boolean isNokiaAsha501() {
        String model = System.getProperty("microedition.platform");

        boolean isAsha = false;
        System.out.println("model:" + model);
        // True only when the platform string contains both "50" and "Asha", with that case; a null
        // property gives false.
        if (model != null && model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean test) {
        notifyDestroyed();
    }

    public void midpStop() {
        // Without ads the app ends at once; with ads the end ad is shown instead.
        if (!adsEnabled.equalsIgnoreCase(yesString)) {
            destroyApp(true);
        } else {
            fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
            fullScreenAd.showAtEnd();
        }
    }

    private void showStartAd() {
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();
    }


    public void startMainApp() {
        if (adsEnabled.equalsIgnoreCase(yesString)) {
            if (adChecked) {
            }
        }
        // Whatever the ad flags are, this ends on a new main menu.
        callMainMenu();
    }

    public static void showAlert(String msg) {
        Alert alert = new Alert("Info");
        alert.setString(msg);
        Display.getDisplay(AppMidlet.md).setCurrent(alert);
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
