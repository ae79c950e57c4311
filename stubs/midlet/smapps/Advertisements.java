/*
 * Stand-in for the smapps ad SDK: the banner and full-screen ad component that a canvas draws
 * and forwards keys and taps to. Ads are a service that is not rebuilt here: this one draws no
 * ad, and drawFullScreenAdd answers false so the canvas goes straight on.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Advertisements {

    public static final int skipAddCode = 0;
    private static Advertisements instance;
    private static boolean touchSupport;

    public static Advertisements getInstanse(MIDlet midlet, int width, int height, Canvas canvas,
            AdvertisementsListner listner, String showAds) {
        if (instance == null) {
            instance = new Advertisements();
        }
        return instance;
    }

    public static void setIsTouchSupport(boolean touch) {
        touchSupport = touch;
    }

    public static boolean isIsTouchSupport() {
        return touchSupport;
    }

    public void setAdvertisementsListner(AdvertisementsListner listner) {
    }

    public void setShowBottomAdd(boolean show) {
    }

    public void setShowFullScreenAdd(boolean show) {
    }

    /** No ad is drawn; false tells the caller to go on at once. */
    public boolean drawFullScreenAdd(Graphics g) {
        return false;
    }

    public void drawAdds(Graphics g, int x, int y) {
    }

    public void selectAdds(boolean first, boolean last) {
    }

    public void keyPressed(int keyCode) {
    }

    public void pointerPressed(int x, int y) {
    }
}
