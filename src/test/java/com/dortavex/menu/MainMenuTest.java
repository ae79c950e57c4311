/*
 * Drives the main menu with keys and taps on a 240 by 320 phone that is started once for the
 * class, and reads results back as pixel colours. The colour at each item's centre identifies that
 * item. A change to BACKGROUND or to the about image's colour shows which screen opened. Each test
 * returns to the menu before it ends.
 */
package com.dortavex.menu;

import static com.dortavex.menu.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {

    /**
     * These are the colours expected at the sampled points. BACKGROUND is what shows at item 0's
     * centre once help covers the menu.
     */
    static final int BACKGROUND = 0xC8DCF0, HELP = 0x1E90FF, SEARCH = 0xFF8C00, ABOUT = 0x9370DB, EXIT = 0xDC143C,
            ABOUT_IMAGE = 0x90EE90, BACK = 0x8B0000;

    @BeforeClass
    public static void startPhone() {
        start();
    }

    @Test
    public void startShowsTheFourItemsAndSearchOpensTheWeatherForm() {
        // Items 0 to 2 sit on the row at y 115, at x 44, 120 and 196; item 3 is below, at (120,
        // 191).
        assertEquals(HELP, pixel(44, 115));
        assertEquals(SEARCH, pixel(120, 115));
        assertEquals(ABOUT, pixel(196, 115));
        assertEquals(EXIT, pixel(120, 191));

        tap(120, 115);
        waitFor("the weather form", () -> current() instanceof Form);
        Form form = (Form) current();
        assertEquals("[Weather Info]", form.getTitle());
        assertEquals("Enter City/ZIP Code", ((TextField) form.get(0)).getLabel());
        assertNotNull(command("OK"));
        press("Back");
        waitFor("the main menu", () -> current() instanceof MainMenu);
    }

    @Test
    public void keysMoveTheSelectionWithinTheFourItems() {
        // Four LEFT presses are expected to bring the selection to item 0 from wherever a previous
        // test left it, since moves stop at the ends.
        for (int i = 0; i < 4; i++) {
            key(Constants.LEFT_KEY);
        }
        key(Constants.UP_KEY); // stays on item 0
        key(Constants.OK_KEY);
        waitFor("the help text", () -> pixel(44, 115) == BACKGROUND);
        // The right soft key is expected to leave help as well, since the following moves act on
        // the menu again.
        key(Constants.RIGHT_SOFT_KEY);
        key(Constants.RIGHT_KEY);
        key(Constants.RIGHT_KEY);
        key(Constants.OK_KEY); // item 2
        waitFor("the about image", () -> pixel(120, 160) == ABOUT_IMAGE);
        key(Constants.RIGHT_SOFT_KEY);
        // From item 2 the first DOWN reaches item 3 and the second has nowhere to go.
        key(Constants.DOWN_KEY);
        key(Constants.DOWN_KEY); // stays on item 3
        key(Constants.UP_KEY);
        key(Constants.OK_KEY); // item 2 again
        waitFor("the about image", () -> pixel(120, 160) == ABOUT_IMAGE);
        key(Constants.RIGHT_SOFT_KEY);
        key(Constants.LEFT_KEY);
        key(Constants.OK_KEY); // item 1
        waitFor("the weather form", () -> current() instanceof Form);
        press("Back");
        waitFor("the main menu", () -> current() instanceof MainMenu);
    }

    @Test
    public void helpWrapsItsTextAndTheBackImageReturns() {
        tap(44, 115);
        waitFor("the help screen", () -> pixel(44, 115) == BACKGROUND);
        assertEquals(BACK, pixel(230, 310));
        Image screen = screen();
        boolean text = false;
        // Scans a band at x 5 to 234, y 64 to 79, for any pixel that differs from the background,
        // stopping at the first one found.
        for (int x = 5; x < 235 && !text; x++) {
            for (int y = 64; y < 80 && !text; y++) {
                text = rgb(screen, x, y) != BACKGROUND;
            }
        }
        assertTrue("help text is painted", text);
        tap(230, 310);
        waitFor("the main menu", () -> pixel(44, 115) == HELP);
    }

    @Test
    public void helpRowsEndAtEachMarkerWithTheSpacesBetweenTheirWords() {
        Font font = Font.getDefaultFont();
        // Rows end at each '#' marker, and the spaces around a marker are dropped: "a #b c" gives
        // "a" and "b c". A width of 230 is wide enough that no row wraps.
        assertArrayEquals(new String[] {"Type a city", "or zip"}, MainMenu.getTextRows("Type a city #or zip", font, 230));
        assertArrayEquals(new String[] {"a", "b c"}, MainMenu.getTextRows("a #b c", font, 230));
        assertArrayEquals(new String[] {"a b", "c"}, MainMenu.getTextRows("a b #c", font, 230));
    }

    @Test
    public void aboutShowsTheImageAndTheRightSoftKeyReturns() {
        tap(196, 115);
        // (120, 160) falls inside the about image.
        waitFor("the about image", () -> pixel(120, 160) == ABOUT_IMAGE);
        key(Constants.RIGHT_SOFT_KEY);
        waitFor("the main menu", () -> pixel(196, 115) == ABOUT);
    }
}
