/*
 * Runs the weather screen as a form with two states. In state 0 it holds a city field with OK and
 * Back, and OK starts a WeatherFetcher thread. startMainApp rebuilds the form from GetWeather's
 * shared condition and details, sets state 1, swaps OK for SAVE and shows the form. Back from
 * state 1 returns to the city field; from state 0 it resets the form and opens the main menu.
 */
package com.dortavex.app;

import com.dortavex.menu.AppMidlet;
import com.dortavex.menu.ConfigValue;
import com.dortavex.menu.GetWeather;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class MainForm implements CommandListener, FullScreenAdsObserver{
  
    public Form form = new Form("[Weather Info]");
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Command okCommand = new Command("OK", Command.OK, 3);
    private Command saveCommand = new Command("SAVE", Command.OK, 1);
    TextField cityField;
    /**
     * 0 while the city field is shown, 1 after startMainApp lists results; only Back reads it.
     */
    private int state ;
    private GetFullScreenAdd fullScreenAd;
    private Image[] weatherImages;
    public MainForm() {
        weatherImages = new Image[4];
        loadImages();
        
        resetForm();
    }
    
    /**
     * Loads /res/pic/0.png to 3.png in index order; an image that fails to load stays null.
     */
    private void loadImages(){
        for (int i = 0; i < weatherImages.length; i++) {
            try {
                weatherImages[i] = Image.createImage("/res/pic/"+i+".png");                
            } catch (IOException ex) {
                ex.printStackTrace();                
            }            
        }
    }

    /**
     * A new field each time drops the earlier city text; input is limited to 32 characters.
     */
    private void resetForm() {
        state = 0;
        form.deleteAll();
        cityField = new TextField("Enter City/ZIP Code","",32,TextField.ANY);
        form.append(cityField);
        form.addCommand(okCommand);
        form.addCommand(backCommand);
        form.setCommandListener(this);
        
       
    }

    public void commandAction(Command cmd, Displayable d) {
        if (cmd == okCommand) {
            // Fetching runs on its own thread so this callback returns without waiting on the
            // network.
            Thread th = new Thread(new WeatherFetcher(this));
            th.start();
        } else if (cmd == saveCommand) {
            // Writes the details vector's string form to "Weather info.txt" on the first file
            // root; removing SAVE allows one save per result.
            GenerateTxtFileAndWriteData.createTxtFileOnDevice("Weather info", GetWeather.weatherDetails.toString());
            form.removeCommand(saveCommand);
        } else if (cmd == backCommand) {
            if (state == 0) {
                resetForm();
                AppMidlet.md.callMainMenu(); 
            }else{
                form.removeCommand(saveCommand);
               resetForm();
            }

        }
    }
    public void startMainApp(){
        state=1;
        form.removeCommand(okCommand);        
        form.deleteAll()  ;
        String det;    
        int j=GetWeather.weatherDetails.size();
        Image img=null;
        if (j>0) {
            // Picks the icon: each test accepts the exact word in any case or a lowercase prefix,
            // so "Clouds" gives 0, "rain" gives 2, and "Rainy" or "Snow" fall through to 3.
            if (GetWeather.weatherCondition.equalsIgnoreCase("clouds") || GetWeather.weatherCondition.indexOf("clouds") == 0) {
                img=weatherImages[0];
            } else if (GetWeather.weatherCondition.equalsIgnoreCase("Clear") || GetWeather.weatherCondition.indexOf("clear") == 0) {
                img=weatherImages[1];
            } else if (GetWeather.weatherCondition.equalsIgnoreCase("Rain") || GetWeather.weatherCondition.indexOf("rain") == 0) {
                img=weatherImages[2];
            }else{
              img=weatherImages[3];  
            }
            form.append(img);
        }
        for (int i = 0; i < j; i++) {
            det = GetWeather.weatherDetails.elementAt(i).toString();
            // A dashed line goes before each entry starting with one of these prefixes, to
            // separate the groups.
            if (det.startsWith("boardingPoint")||det.startsWith("passengerNo")||det.startsWith("CHARTINGSTATUS")) {
                form.append("--------------");
            }
            System.out.println("GetWeather.weatherDetails.size:" + GetWeather.weatherDetails.size());
            System.out.println("det:--i:" + i);
            System.out.println("det:--i-String:" + GetWeather.weatherDetails.elementAt(i).toString());
            StringItem st = new StringItem(det, null);
            form.append(st);
        }
        // SAVE is added only here, after the results are listed.
        form.addCommand(saveCommand);    
        AppMidlet.md.callMainForm();
        System.out.println("entered in Lib StartMainApp fuc");
    }     
    public void ExisMainApp() {
    }
      /**
       * Encodes every space; "new york city" becomes "new%20york%20city".
       */
      static String encodeSpaces(String text) {
        // Only spaces change, and the same string comes back when it has none.
        int spaceIndex = text.indexOf(' ');
        if (spaceIndex >= 0) {
            String tempText = "";
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != ' ') {
                    tempText = tempText + text.charAt(i);
                } else {
                    tempText = tempText + "%20";
                }
            }
            return tempText;
        }
        return text;
    }

    /**
     * Each call replaces the form's stored ad object with a new one built from the configured IDs.
     */
    static void showFullScreenAd(MainForm mainForm) {
        mainForm.fullScreenAd = new GetFullScreenAdd(AppMidlet.md, ConfigValue.SmIdint, ConfigValue.OnOffPath, mainForm);
        mainForm.fullScreenAd.showAtStart();
    }
  }
