/*
 * Provides static helpers that every UI test shares. start launches the headless emulator with the
 * weather-info.jad properties and returns once MainMenu shows. key and tap feed input and then
 * settle, while command and press find and fire commands by label. screen, pixel and rgb paint the
 * current screen into an image and read its colours. Each wait goes through waitFor, which polls
 * every 20 ms for up to 10 seconds and then fails the test, naming the screen that is showing.
 */
package com.dortavex.menu;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts AppMidlet in MicroEmulator's headless phone, in this JVM, and works it as a user would:
 * keys, taps and commands, reading back what the screen shows.
 */
public class Phone {

    public static void start() {
        start(240, 320);
    }

    public static void start(int width, int height) {
        // The width and height set the phone's screen size, and the FileSystem implementation
        // provides the file connections the save test reads.
        Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
                "--resizableDevice", "" + width, "" + height, "--propertiesjad", "weather-info.jad", AppMidlet.class.getName()});
        waitFor("the main menu", () -> current() instanceof MainMenu);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError, so the calling test stops here.
        fail("timed out waiting for " + what + "; the screen shows " + current());
    }

    /** Sends a key and waits until the app has handled it. */
    public static void key(int keyCode) {
        display().keyPressed(keyCode);
        settle();
    }

    public static void tap(int x, int y) {
        display().pointerPressed(x, y);
        settle();
    }

    private static void settle() {
        // Pending paints are flushed, then a fixed 150 ms gives the app time to handle the input,
        // since nothing else signals that it is done.
        display().serviceRepaints();
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The command with this label on the current screen, or null. */
    public static Command command(String label) {
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command c = ((CommandUI) ui).getCommand();
            // Labels must match exactly, case included, and the first match wins.
            if (c.getLabel().equals(label)) {
                return c;
            }
        }
        return null;
    }

    public static void press(String label) {
        Command c = command(label);
        if (c == null) {
            fail("no command " + label + " on " + current());
        }
        // The command is delivered straight to the current screen's handler, as a real press would
        // deliver it.
        display().commandAction(c, current());
    }

    /** The current screen, painted the way the phone paints it. */
    public static Image screen() {
        // The image is always 240 by 320, whatever size start was given.
        Image screen = Image.createImage(240, 320);
        display().paint(screen.getGraphics());
        return screen;
    }

    public static int pixel(int x, int y) {
        return rgb(screen(), x, y);
    }

    public static int rgb(Image image, int x, int y) {
        int[] argb = new int[1];
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        // The mask drops alpha so results compare directly with the 0xRRGGBB constants.
        return argb[0] & 0xFFFFFF;
    }
}
