/*
 * Draws a full-screen menu of four image items over a background, with ads drawn by the
 * Advertisements object, and turns keys, taps and the BACK command into screen changes. The int
 * state picks the screen: 0 is the menu, 1 the about image, 2 rows of wrapped text and 6 a
 * full-screen ad shown before either of the other two. Choosing item 0 or 2 stores a pendingState
 * and enters state 6. advertisementsCallBack, which paint also calls when no ad is drawn, then
 * moves to the matching screen. Taps and commands are turned into key codes and handled by
 * keyPressed.
 */
package com.dortavex.menu;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Advertisements;
import smapps.AdvertisementsListner;

public class MainMenu extends Canvas implements CommandListener, AdvertisementsListner {

    private int width;
    private int height;
    private Image background;
    private Image selectIcon;
    private Image backImage;
    private Image selectIconAlt;
    /**
     * itemCount, the position and image arrays and menuFiles all hold four items, indexed 0 to 3
     * in menuFiles order.
     */
    private int menuSize = 4;
    private Image[] menuImages = new Image[menuSize];
    private int[] menuX = new int[menuSize];
    private int[] menuY = new int[menuSize];
    private int selectedIndex;
    private int itemCount = menuImages.length;
    private Advertisements advertisements;
    private Command backCommand = new Command("BACK", Command.BACK, 1);
    /**
     * 0 menu, 1 about image, 2 text rows, 6 full-screen ad; no other value is assigned.
     */
    private int state;
    /**
     * Screen to show after the ad: 1 leads to state 2 and 2 leads to state 1. Any other value,
     * such as the -1 set after use, leaves state as it is.
     */
    private int pendingState;
    /**
     * Whether the ad holds focus on the about screen; up and down each flip it.
     */
    private boolean adFocused;
    private Image aboutImage;
    private String[] menuFiles = {"help.png", "search.png", "about.png", "exit.png"};
    private Font font = Font.getDefaultFont();
    private String[] helpRows;
    /**
     * Top of the first text row, 20% of the height, e.g. 64 on a 320-high screen.
     */
    private int helpTop;

    /**
     * Creates the main menu screen
     */
    public MainMenu() {
        setFullScreenMode(true);
        height = getHeight();
        width = getWidth();

        advertisements = Advertisements.getInstanse(AppMidlet.md, width, height, this, this, AppMidlet.adsEnabled);

        Advertisements.setIsTouchSupport(hasPointerEvents());
        // loadImage hands back the value passed in, here still null, if the resource cannot be
        // loaded.
        background = loadImage(background, "bg.png");
        selectIcon = loadImage(selectIcon, "sel.png");
        backImage = loadImage(backImage, "back.png");
        selectIconAlt = loadImage(selectIconAlt, "sel.png");
        aboutImage = loadImage(aboutImage, "aboutimage.png");
        for (int i = 0; i < menuImages.length; i++) {
            menuImages[i] = loadImage(menuImages[i], menuFiles[i]);
        }
        // Any screen other than 240 wide by 320 high gets the background stretched to its size.
        if (height != 320 || width != 240) {
            background = scale(background, width, height);
        }
        // Screens under 240 high get every image resized to a share of the screen. For example, on
        // 128 by 160 selectIcon becomes 25 by 25, and item 1, sized larger than the rest, becomes
        // 51 by 48.
        if (height < 240) {
            selectIconAlt = scale(selectIconAlt, width * 25 / 100, height * 18 / 100);
            selectIcon = scale(selectIcon, width * 20 / 100, height * 16 / 100);
            backImage = scale(backImage, width * 20 / 100, height * 11 / 100);
            aboutImage = scale(aboutImage, width * 85 / 100, height * 43 / 100);
            background = scale(background, width, height);
            for (int i = 0; i < menuImages.length; i++) {
                if (i == 1) {
                    menuImages[i] = scale(menuImages[i], width * 40 / 100, height * 30 / 100);
                } else {
                    menuImages[i] = scale(menuImages[i], width * 32 / 100, height * 24 / 100);
                }

            }
        }


        int gap = 2;
        gap = gap * height / 100;
        // Items 0 and 2 sit at the same 4% margin from the left and right edges, and items 1 and 3
        // are centred across. For example, width 240 gives menuX[0] 9 and, for an 80-wide item 2,
        // menuX[2] 151.
        menuX[0] = 4 * width / 100;
        menuX[1] = (width - menuImages[1].getWidth()) / 2;
        menuX[2] = width - (menuX[0] + menuImages[2].getWidth());
        menuX[3] = (width - menuImages[3].getWidth()) / 2;

        // Items 0 and 2 share a top a quarter of the way down; item 1 is centred vertically on
        // item 0.
        menuY[0] = height / 4;
        menuY[1] = menuY[0] + menuImages[0].getHeight() / 2 - menuImages[1].getHeight() / 2;
        menuY[2] = menuY[0];
        // Item 3 starts item 1's height plus the gap below that shared top, not below item 1's own
        // top; the gap is 2% of the height, e.g. 6 on 320.
        menuY[3] = menuY[2] + menuImages[1].getHeight() + gap;

        helpTop = 20 * height / 100;


        advertisements.setShowBottomAdd(false);

        // On ASHA_501 a BACK command stands in for the drawn back image, and paint leaves item 3
        // out.
        if (AppMidlet.ASHA_501) {
            backCommand = new Command("BACK", Command.BACK, 1);
            addCommand(backCommand);
            setCommandListener(this);
        }
    }

    protected void paint(Graphics g) {
        advertisements.setAdvertisementsListner(this);
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        // Item 1 is drawn after items 0 and 2, so it lies on top where they overlap.
        if (state == 0) {
            g.drawImage(menuImages[0], menuX[0], menuY[0], Graphics.TOP | Graphics.LEFT);
            g.drawImage(menuImages[2], menuX[2], menuY[2], Graphics.TOP | Graphics.LEFT);
            g.drawImage(menuImages[1], menuX[1], menuY[1], Graphics.TOP | Graphics.LEFT);
            if (!AppMidlet.ASHA_501) {
                g.drawImage(menuImages[3], menuX[3], menuY[3], Graphics.TOP | Graphics.LEFT);
            }

            // The selection icon is centred on the selected item and drawn only when the device
            // has no touch support.
            for (int i = 0; i < itemCount; i++) {
                if (selectedIndex == i) {
                    if (!Advertisements.isIsTouchSupport()) {
                        g.drawImage(selectIcon, menuX[i] + menuImages[i].getWidth() / 2, menuY[i] + menuImages[i].getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                    }

                }
            }
        } else if (state == 1) {
            g.drawImage(aboutImage, width / 2, height / 2, g.VCENTER | g.HCENTER);
        } else if (state == 2) {
            int fh = font.getHeight();
            int y = helpTop;
            // Rows start at helpTop and step down by the font height plus one pixel, with a
            // 5-pixel left margin. helpRows is always filled when item 0 is chosen, which is the
            // only path into state 2.
            int l = helpRows.length;
            for (int i = 0; i < l; ++i) {
                g.drawString(helpRows[i], 5, y, g.TOP | g.LEFT);
                y += fh + 1;
            }

        }


        // If no full-screen ad is drawn, the callback runs at once with skipAddCode, so the chosen
        // screen follows without waiting.
        if (state == 6) {
            advertisements.setShowFullScreenAdd(true);
            boolean isAddDrawn = advertisements.drawFullScreenAdd(g);
            if (!isAddDrawn) {
                advertisementsCallBack(Advertisements.skipAddCode);
            }
        } else {
            advertisements.setShowFullScreenAdd(false);
            advertisements.drawAdds(g, 0, 0);
            // The back image sits in the bottom-right corner on every screen except the menu, and
            // never on ASHA_501.
            if (!AppMidlet.ASHA_501 && state != 0) {
                g.drawImage(backImage, width, height, g.BOTTOM | g.RIGHT);
            }
        }


    }

    /**
     * Returns to the menu with the first item selected and ad focus off.
     */
    public void preSetValue(int i) {
        selectedIndex = 0;
        state = 0;
        adFocused = false;
    }

    public void keyPressed(int keyCode) {
        // On the menu, left and up move the selection back and right and down move it forward,
        // kept within 0 to 3. At either end the key goes to selectAdds instead: down at the last
        // item passes (false, true), and the other keys pass (true, false).
        if (state == 0) {
            if (keyCode == Constants.LEFT_KEY) {
                if (selectedIndex > 0) {
                    --selectedIndex;
                    advertisements.selectAdds(false, false);
                } else {
                    advertisements.selectAdds(true, false);
                }
            } else if (keyCode == Constants.RIGHT_KEY) {
                if (selectedIndex < itemCount - 1) {
                    ++selectedIndex;
                    advertisements.selectAdds(false, false);
                } else {
                    advertisements.selectAdds(true, false);
                }
            } else if (keyCode == Constants.UP_KEY) {
                if (selectedIndex > 0) {
                    --selectedIndex;
                    advertisements.selectAdds(false, false);
                } else {
                    advertisements.selectAdds(true, false);
                }
            } else if (keyCode == Constants.DOWN_KEY) {
                if (selectedIndex < itemCount - 1) {
                    ++selectedIndex;
                    advertisements.selectAdds(false, false);
                } else {
                    advertisements.selectAdds(false, true);
                }
            } else if (keyCode == Constants.OK_KEY) {
                // Item 0 wraps Constants.helpText to the screen width less 10 at this point, so
                // the rows exist when state 2 paints after the ad.
                if (selectedIndex == 0) {
                    advertisements.selectAdds(true, false);
                    pendingState = 1;
                    state = 6;
                    helpRows = getTextRows(Constants.helpText, font, getWidth() - 10);
                } else if (selectedIndex == 1) {
                    AppMidlet.md.callMainForm();
                } else if (selectedIndex == 2) {
                    advertisements.selectAdds(true, false);
                    pendingState = 2;
                    state = 6;
                } else if (selectedIndex == 3) {
                    if (!AppMidlet.ASHA_501) {
                        AppMidlet.md.midpStop();
                    } else {
                        AppMidlet.md.iOpenUrl(Constants.privacy_Policy);
                    }
                }
            }
        } else if (state == 1) {
            // Only the right soft key leaves About and Help. In About, up and down toggle adFocused.
            if (keyCode == Constants.RIGHT_SOFT_KEY) {
                state = 0;
            } else if (keyCode == Constants.UP_KEY) {
                if (adFocused) {
                    adFocused = false;
                    advertisements.selectAdds(true, false);
                } else {
                    adFocused = true;
                    advertisements.selectAdds(false, false);
                }
            } else if (keyCode == Constants.DOWN_KEY) {
                if (adFocused) {
                    adFocused = false;
                    advertisements.selectAdds(true, false);
                } else {
                    adFocused = true;
                    advertisements.selectAdds(false, false);
                }
            } else if (keyCode == Constants.OK_KEY) {
                if (adFocused) {
                }
            }
        } else if (state == 2) {
            if (keyCode == Constants.RIGHT_SOFT_KEY) {
                state = 0;
            }
        }

        // Without touch support, every key is also passed to the ads after the handling above, and
        // then the screen repaints.
        if (!Advertisements.isIsTouchSupport()) {
            advertisements.keyPressed(keyCode);
        }
        repaint();
    }

    public void pointerPressed(int x, int y) {
        if (state == 0) {
            for (int n = 0; n < itemCount; n++) {
                // Item 1 is tested first, since it is drawn over items 0 and 2, and the first item
                // hit ends the loop. Hit tests exclude the image edges. A tap selects the item and
                // acts as the select key.
                int i = n == 0 ? 1 : n == 1 ? 0 : n;
                if (x > menuX[i] && x < menuX[i] + menuImages[i].getWidth()) {
                    if (y > menuY[i] && y < menuY[i] + menuImages[i].getHeight()) {
                        System.out.println("selindex-----------" + i);
                        selectedIndex = i;
                        // Tapping the last item on ASHA_501 only selects it and returns before the
                        // ads see the tap or a repaint is requested.
                        if (i == itemCount - 1) {
                            if (AppMidlet.ASHA_501) {
                                return;
                            } else {
                                keyPressed(Constants.OK_KEY);
                            }
                        } else {
                            keyPressed(Constants.OK_KEY);
                        }
                        break;
                    }
                }
            }
        }
        // A tap on the bottom-right back image acts as the right soft key, except on ASHA_501.
        if (x > width - backImage.getWidth()) {
            if (y > height - backImage.getHeight()) {
                if (!AppMidlet.ASHA_501) {
                    keyPressed(Constants.RIGHT_SOFT_KEY);
                }
            }
        }
        // Every tap, on any screen, also reaches the ads.
        advertisements.pointerPressed(x, y);

        repaint();
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            // Outside the menu, BACK acts as the right soft key; on the menu it exits.
            if (state != 0) {
                if (state == 2) {
                    Display.getDisplay(AppMidlet.md).setCurrent(this);
                }
                keyPressed(Constants.RIGHT_SOFT_KEY);
            } else {
                AppMidlet.md.midpStop();
            }
        }
    }

    /**
     * pendingState is cleared here, so a second call leaves the screen as it is.
     */
    public void advertisementsCallBack(int response) {
        if (pendingState == 1) {
            state = 2;
        } else if (pendingState == 2) {
            state = 1;
        }
        pendingState = -1;
        repaint();
    }

    public void doRepaint() {
        repaint();
    }

    /**
     * Loads from /res/main/ on the class path. On failure it prints the stack trace and hands back
     * img as given.
     */
    private static Image loadImage(Image img, String imgName) {
        try {
            img = Image.createImage("/res/main/" + imgName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return img;
    }

    /**
     * Nearest-neighbour scaling: output (x, y) takes source (x*w/outWidth, y*h/outHeight), e.g. 240
     * to 120 wide maps x 10 to 20. Any Exception or Error, such as a zero size or running out of
     * memory, returns the original image.
     */
    public static Image scale(Image img, int outWidth, int outHeight) {
        try {
            int w = img.getWidth();
            int h = img.getHeight();
            int[] rawInput = new int[w * h];
            img.getRGB(rawInput, 0, w, 0, 0, w, h);
            int[] rawOutput = new int[outWidth * outHeight];

            for (int y = 0; y < outHeight; y++) {

                int yoff = y * outWidth;
                // Start of the source row for output row y; e.g. h 320 scaled to outHeight 160
                // maps y 5 to source row 10.
                int srcoff = (y * h / outHeight) * w;
                for (int x = 0; x < outWidth; x++) {
                    // Indexes stay inside the source, because x*w/outWidth is below w whenever x
                    // is below outWidth.
                    rawOutput[yoff + x] = rawInput[srcoff + x * w / outWidth];
                }
            }
            // Passing true keeps the alpha of the source pixels.
            return Image.createRGBImage(rawOutput, outWidth, outHeight, true);
        } catch (Exception ex) {
            return img;
        } catch (Error e) {
            return img;
        }
    }

    /**
     * Splits text at single spaces and starts a new row when the next word and its space would
     * push past width pixels in font. A word wider than width gets a row of its own. A space
     * followed by # ends the row after the word before it, even past width, and the # is dropped:
     * "ab #cd" gives rows "ab" and "cd". Empty text gives no rows.
     */
    public static String[] getTextRows(String text, Font font, int width) {
        String next = "";
        String nl = "#";
        Vector rows = new Vector();
        StringBuffer buf = new StringBuffer();
        int nextWord = 0;
        int prev = 0;
        // With no space left, nextWord becomes the text length, so the last word is still read and
        // the loop ends at the break below rather than through the while test.
        nextWord = text.indexOf(' ');
        if (nextWord == -1) {
            nextWord = text.length();
        }
        int bufWidth = 0;
        int sp = font.stringWidth(" ");
        while (nextWord != -1) {
            String word = text.substring(prev, nextWord);
            next = "";
            // next holds the one character after the space, or stays empty when the space is the
            // last character.
            if (nextWord < text.length() - 1) {
                next = text.substring(nextWord + 1, nextWord + 2);
            }
            next.trim();
            int wordWidth = font.stringWidth(word);
            bufWidth += wordWidth;
            if (buf.length() > 0) {
                bufWidth += sp;
            }
            // With #, the word joins the row being closed instead of opening the next one.
            if (buf.length() > 0 && bufWidth > width || nl.equalsIgnoreCase(next)) {
                if (nl.equalsIgnoreCase(next)) {
                    if (buf.length() > 0) {
                        buf.append(' ');
                    }
                    buf.append(word);
                }
                rows.addElement(buf.toString());
                buf.setLength(0);
                if (!nl.equalsIgnoreCase(next)) {
                    buf.append(word);
                }
                // After "#" the word has gone with its row, so the next row starts empty.
                bufWidth = nl.equalsIgnoreCase(next) ? 0 : wordWidth;
            } else {
                if (buf.length() > 0) {
                    buf.append(' ');
                }
                buf.append(word);
            }
            if (nextWord == text.length()) {
                break;
            }
            if (nl.equalsIgnoreCase(next)) {
                // Skips both the space and the #, so the next word starts right after the marker.
                prev = nextWord + 2;
            } else {
                prev = nextWord + 1;
            }
            nextWord = text.indexOf(' ', prev);
            if (nextWord == -1) {
                nextWord = text.length();
            }
        }
        // Whatever remains after the last word becomes the final row.
        if (buf.length() > 0) {
            rows.addElement(buf.toString());
        }
        String[] result = new String[rows.size()];
        rows.copyInto(result);
        return result;
    }
}
