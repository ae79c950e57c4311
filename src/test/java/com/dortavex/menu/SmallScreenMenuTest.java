package com.dortavex.menu;

import static com.dortavex.menu.Phone.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** On a 128x160 screen the larger item 1 overlaps items 0 and 2 and is drawn over them. */
public class SmallScreenMenuTest {

    @Test
    public void aTapWhereItemsOverlapActsOnTheItemOnTop() {
        // The tap coordinates below assume this size.
        start(128, 160);
        tap(42, 60); // inside item 0 (x 5 to 45) and item 1 (x 38 to 89)
        // Only item 1 opens the weather form, so the item on top took the tap.
        waitFor("the weather form", () -> current() instanceof Form);
    }
}
