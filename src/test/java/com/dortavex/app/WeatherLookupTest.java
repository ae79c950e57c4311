/*
 * Runs the weather lookup end to end. It writes a one-row observations file, starts the local
 * weather service as a separate JVM on a free port, points the HTTP proxy properties at it, and
 * starts the phone once for the whole class. Each test works the app through Phone with taps and
 * commands, then reads the result rows and the icon colour off the screen. Each test is written to
 * finish on the main menu, because the phone is shared and the next test taps Search from there.
 * GetWeather.weatherDetails, the app's static row list, is cleared before each fetch and polled to
 * tell when that fetch is done.
 */
package com.dortavex.app;

import static com.dortavex.menu.Phone.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dortavex.menu.GetWeather;
import com.dortavex.menu.MainMenu;

/** Search, lookup, Save and Back against the weather service stand-in, run as the README runs it. */
public class WeatherLookupTest {

    /**
     * Colours expected at pixel (24, 24) of the result icon: one for the rain row in the data
     * file, one for a place the service does not know.
     */
    static final int RAIN_ICON = 0x0000CD, OTHER_ICON = 0x2E8B57;
    static Process service;
    static int port;

    @BeforeClass
    public static void startServiceAndPhone() throws Exception {
        File data = new File("target/observations-test.csv");
        // The header names must match the ones WeatherService looks up by name. The single row can
        // be found by its name or by ZIP 3023.
        Files.write(data.toPath(), ("name,zip,country,lon,lat,main,description,temp,pressure,humidity,temp_min,"
                + "temp_max,sea_level,grnd_level,wind_speed,wind_deg,sunrise,sunset\n"
                + "San Jose del Monte,3023,PH,121.05,14.81,Rain,light rain,300,1009,88,299,301,1009,1007,5.2,200,1,2\n")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port; the socket closes at the end of the try so the
        // service can bind that same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Launches the service from its source file with the java of the running JVM, passing the
        // data file and the port; inheritIO puts its output in the test log.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/weather/WeatherService.java",
                data.getPath(), "" + port).inheritIO().start();
        // The process starts in the background, so this polls until a TCP connect succeeds, for up
        // to the 10 seconds waitFor allows, before any lookup runs.
        waitFor("the weather service", () -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        // The phone runs in this JVM, so these properties send the app's HTTP requests to the
        // local service as their proxy, whatever host a request names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        start();
    }

    @AfterClass
    public static void stopService() {
        service.destroy();
    }

    /** From the menu: Search, type the place, OK; returns the screen that shows once the fetch is done. */
    static Object lookUp(String place) {
        tap(120, 115);
        waitFor("the weather form", WeatherLookupTest::onCityField);
        ((TextField) ((Form) current()).get(0)).setString(place);
        // Cleared first so the wait below sees only this fetch; a SUNSET row left by the last
        // lookup would otherwise end the wait at once.
        GetWeather.weatherDetails.removeAllElements();
        press("OK");
        // Three outcomes end the wait: an alert, a full result whose last row starts with SUNSET,
        // or the rows shown for a place the service does not find.
        waitFor("the fetch", () -> current() instanceof Alert || lastRow().startsWith("SUNSET")
                || lastRow().equals("or enter a valid pnr"));
        return current();
    }

    static boolean onCityField() {
        return current() instanceof Form && command("OK") != null;
    }

    static String lastRow() {
        int size = GetWeather.weatherDetails.size();
        // An empty list gives an empty string, so the wait conditions can call startsWith and
        // equals before any row arrives.
        return size == 0 ? "" : (String) GetWeather.weatherDetails.elementAt(size - 1);
    }

    static void skipAd() {
        // Each lookup shows a full-screen ad first; its Skip leads to the results, which are
        // recognised by their SAVE command.
        waitFor("the ad", () -> command("Skip") != null);
        press("Skip");
        waitFor("the results", () -> command("SAVE") != null);
    }

    static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            // Only StringItems count, so the icon ImageItem at index 0 is skipped; each row is
            // read from the item's label.
            if (form.get(i) instanceof StringItem) {
                rows.add(((StringItem) form.get(i)).getLabel());
            }
        }
        return rows;
    }

    static int icon() {
        Item first = ((Form) current()).get(0);
        return rgb(((ImageItem) first).getImage(), 24, 24);
    }

    static void backToMenu() {
        press("Back");
        waitFor("the city field", WeatherLookupTest::onCityField);
        // After a lookup the city field must come back empty.
        assertEquals("", ((TextField) ((Form) current()).get(0)).getString());
        press("Back");
        waitFor("the main menu", () -> current() instanceof MainMenu);
    }

    static String alertText(Object screen) {
        String text = ((Alert) screen).getString();
        press("OK");
        return text;
    }

    @Test
    public void lookupOfAPlaceOfSeveralWordsShowsItsRowsAndIcon() {
        lookUp("san jose del monte");
        skipAd();
        List<String> rows = rows();
        assertEquals("City Name: San Jose del Monte", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Weather Condition: light rain"));
        // The data row's temp of 300, less 273.15, gives the 26.85 expected here.
        assertTrue(rows.toString(), rows.contains("TEMP: 26.85 \u00b0C"));
        assertTrue(rows.toString(), rows.contains("PRESSURE: 1009 hPa"));
        assertTrue(rows.toString(), rows.contains("WIND SPEED: 5.2 m/s"));
        assertEquals(RAIN_ICON, icon());
        backToMenu();
    }

    @Test
    public void inputTheCodeChecks() {
        // Two characters are expected to be refused with an alert; the city form stays, so a
        // single Back reaches the menu.
        assertEquals("Please Enter a Valid data", alertText(lookUp("ab")));
        waitFor("the city field", WeatherLookupTest::onCityField);
        press("Back");
        waitFor("the main menu", () -> current() instanceof MainMenu);

        lookUp("3023"); // a place with its own icon first: the unknown one must not keep it
        skipAd();
        backToMenu();
        lookUp("Atlantis");
        skipAd();
        assertEquals("[Check your data connecttion, or enter a valid pnr]", rows().toString());
        // The 3023 lookup just before showed the rain icon, so this checks the unknown place does
        // not keep it.
        assertEquals(OTHER_ICON, icon());
        backToMenu();

        // Port 1 is expected to refuse the connection and bring up the data-connection alert;
        // finally restores the real port even if the assertion fails.
        System.setProperty("http.proxyPort", "1");
        try {
            assertEquals("Check Your data connection", alertText(lookUp("San Jose del Monte")));
        } finally {
            System.setProperty("http.proxyPort", "" + port);
        }
        // Even after that alert, the ad and then a result screen with SAVE are expected.
        skipAd();
        backToMenu();
    }

    @Test
    public void saveWritesTheRowsToAFileOnThePhone() throws Exception {
        lookUp("3023");
        skipAd();
        // Vector.toString gives the rows as "[row, row, ...]", and the saved file must hold
        // exactly that once trimmed.
        String shown = GetWeather.weatherDetails.toString();
        press("SAVE");
        waitFor("the saved alert", () -> current() instanceof Alert);
        assertEquals("Your data details saved", alertText(current()));
        waitFor("the results", () -> command("Back") != null);
        assertNull(command("SAVE"));
        // The file is looked for under the name Weather info.txt on the first file-system root.
        String root = (String) FileSystemRegistry.listRoots().nextElement();
        FileConnection file = (FileConnection) Connector.open("file:///" + root + "Weather info.txt", Connector.READ);
        try (InputStream in = file.openInputStream()) {
            assertEquals(shown, new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        } finally {
            file.close();
        }
        backToMenu();
    }
}
