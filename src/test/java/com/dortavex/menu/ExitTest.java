/*
 * Starts the phone and taps Exit; the closing ad must appear while AppMidlet is still current, and
 * only its Skip ends the MIDlet.
 */
package com.dortavex.menu;

import static com.dortavex.menu.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitStoresTheAdFlagShowsTheClosingAdAndSkipEndsTheMidlet() {
        start();
        assertEquals("Yes", Configuration.Get("CheckADD"));
        tap(120, 191);
        waitFor("the closing ad", () -> current() instanceof Form && "Advertisement".equals(current().getTitle()));
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof AppMidlet);
        press("Skip");
        waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof AppMidlet));
    }
}
