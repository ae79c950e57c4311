/*
 * Draws weather text over a background on a full-screen canvas. The constructor loads six images
 * from resources. On any screen other than 240x320 it scales the board to 91% of the width and the
 * background to the full screen. paint reads the shared GetWeather.weatherDetails vector on each
 * call, so a repaint shows its current contents, and pointer presses and drags only request a
 * repaint. The static helpers replace and crunchNumber edit strings and touch no canvas state.
 */
package com.dortavex.app;

import com.dortavex.menu.Constants;
import com.dortavex.menu.GetWeather;
import com.dortavex.menu.PixelMixingScaler;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdvertisementsListner;

/**
 * Full-screen canvas that draws the background and lists each entry of
 * GetWeather.weatherDetails as a text line.
 */
public class MainCanvas extends Canvas implements CommandListener,
                                                  AdvertisementsListner {

    /**
     * Read once after full-screen mode is set, so they hold the full display size used for scaling
     * and centering.
     */
    public int SW, SH;
    private Image boardImage;
    private Image bgImage;
    private Image backIcon;
    private Image aboutIcon;
    private Image exitIcon;
    private Image aboutImage;
    private int color = 0xFDFDFD;
    private int adStep;
    private int adNo;

    public MainCanvas() {
        setFullScreenMode(true);
        hasPointerEvents();
        SW = getWidth();
        SH = getHeight();

        boardImage = loadImage(boardImage, "/res/main/board.png");
        backIcon = loadImage(backIcon, "/res/main/back.png");
        bgImage = loadImage(bgImage, "/res/main/bg.png");
        aboutIcon = loadImage(aboutIcon, "/res/main/about.png");
        exitIcon = loadImage(exitIcon, "/res/main/exit.png");
        aboutImage = loadImage(aboutImage, "/res/main/aboutimage.png");

        if (SH == 320 && SW == 240) {
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        } else {
            // Width is 91% of the screen, rounded down by integer division, e.g. SW 360 gives
            // 32760 / 100 = 327; the board keeps its height.
            boardImage = PixelMixingScaler.scaleImage((SW * 91) / 100, boardImage.getHeight(), boardImage);
            bgImage = PixelMixingScaler.scaleImage(SW, SH, bgImage);

            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }

        System.out.println("SW:" + SW + ":SH:" + SH);
    }

    protected void paint(Graphics g) {
        g.setColor(color);
        g.drawImage(bgImage, SW / 2, SH / 2, Graphics.VCENTER | Graphics.HCENTER);

        // Lines start at y 40 and step 10 pixels, so five entries land at 40, 50, 60, 70 and 80;
        // anchor 0 counts as TOP|LEFT.
        int y = 40;
        for (int i = 0, size = GetWeather.weatherDetails.size(); i < size; i++) {
            g.drawString(GetWeather.weatherDetails.elementAt(i).toString(), 3, y, 0);
            y = y + 10;
        }
    }

    protected void keyPressed(int key) {
    }

    protected void pointerPressed(int x, int y) {

        repaint();
    }

    protected void pointerReleased(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {

        repaint();
    }

    /**
     * Returns the loaded image, or the image passed in when loading fails.
     */
    private static Image loadImage(Image image, String path) {
        try {
            image = Image.createImage(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return image;
    }

    /**
     * Replaces each non-overlapping match from left to right, resuming after the end of each
     * match: replace("aaa", "aa", "b") finds 0 and appends "b", then finds nothing from 2 and
     * appends "a", giving "ba".
     */
    public static String replace(String _text, String _searchStr, String _replacementStr) {
        // String buffer to store str
        StringBuffer sb = new StringBuffer();

        // Search for search
        int searchStringPos = _text.indexOf(_searchStr);
        int startPos = 0;
        int searchStringLength = _searchStr.length();

        // Iterate to add string
        while (searchStringPos != -1) {
            sb.append(_text.substring(startPos, searchStringPos)).append(_replacementStr);
            startPos = searchStringPos + searchStringLength;
            searchStringPos = _text.indexOf(_searchStr, startPos);
        }

        // Create string
        sb.append(_text.substring(startPos, _text.length()));

        return sb.toString();
    }

    /**
     * Drops only '(' and ')', so "(022) 555" becomes "022 555".
     */
    public static String crunchNumber(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c != '(') && (c != ')')) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Resets the ad counters whatever index is passed.
     */
    public void advertisementsCallBack(int i) {
        adNo = -1;
        adStep = 0;
    }

    public void doRepaint() {
        repaint();
    }

    /**
     * A null command is handled as the right soft key, which keyPressed here ignores.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == null) {
            keyPressed(Constants.RIGHT_SOFT_KEY);
        }
    }
}
