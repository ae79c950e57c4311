/*
 * Scales an image by area averaging: each destination pixel blends every source pixel its
 * footprint covers, weighted by the covered area in 1/16-pixel steps along each axis. When
 * shrinking this mixes neighbours; when enlarging, a destination pixel inside one source pixel
 * takes that pixel's colour. Colours are also weighted by alpha, so transparent pixels lower the
 * result's alpha without tinting its colour. A non-positive size or a null image throws
 * IllegalArgumentException.
 */
package com.dortavex.menu;

import javax.microedition.lcdui.Image;

public class PixelMixingScaler {

    public static Image scaleImage(int targetWidth, int targetHeight, Image sourceImg) {
        if (targetWidth <= 0 || targetHeight <= 0 || sourceImg == null) {
            throw new IllegalArgumentException("Invalid width or height or the given image is null!");
        }
        int srcWidth = sourceImg.getWidth();
        int srcHeight = sourceImg.getHeight();
        int total = srcWidth * srcHeight;
        int[] srcRgb = new int[total];
        sourceImg.getRGB(srcRgb, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int destTotal = targetWidth * targetHeight;
        int[] dstRgb = new int[destTotal];
        // Source coordinates in 1/16 pixel units
        int[] xCache = new int[targetWidth + 1];
        for (int index = 0; index <= targetWidth; index++) {
            // Multiplication binds tighter than the shift, so this is
            // index*srcWidth*16/targetWidth; e.g. scaling 100 wide to 40 maps index 1 to 40, which
            // is source x 2.5.
            xCache[index] = (index * srcWidth << 4) / targetWidth;
        }
        int[] dxCache = new int[targetWidth];
        int[] dxCache2 = new int[targetWidth];
        for (int index = 0; index < targetWidth; index++) {
            int coord = xCache[index];
            // dxCache is the covered share of the first source column and dxCache2 that of the
            // last; for the span 40 to 80 they are 8 and 0.
            dxCache[index] = 0x10 - (coord % 0x10);
            coord = xCache[index + 1];
            dxCache2[index] = coord % 0x10;
        }
        int[] yCache = new int[targetHeight + 1];
        for (int index = 0; index <= targetHeight; index++) {
            yCache[index] = (index * srcHeight << 4) / targetHeight;
        }
        for (int y0 = 0; y0 < targetHeight; y0++) {
            int sy0 = yCache[y0];
            int sy1 = yCache[y0 + 1];
            int syb0 = sy0 >>> 4;
            int syb1 = sy1 >>> 4;
            int sdy0 = 0x10 - sy0 % 0x10;
            int sdy1 = sy1 % 0x10;
            int destIndex = y0 * targetWidth;
            for (int x0 = 0; x0 < targetWidth; x0++) {
                int sx0 = xCache[x0];
                int sx1 = xCache[x0 + 1];
                int sxb0 = sx0 >>> 4;
                int sxb1 = sx1 >>> 4;
                int weight = 0;
                long total_a = 0;
                long total_r = 0;
                long total_g = 0;
                long total_b = 0;
                int a, r, g, b;
                for (int y1 = syb0; y1 <= syb1; y1++) {
                    int factorY = 0x10;
                    if (syb0 == syb1) {
                        // Inside a single source pixel, as when enlarging, the weight is the
                        // covered span itself, at least 1 where enlarging by more than 16 times
                        // leaves a span under 1/16 pixel.
                        factorY = Math.max(1, sy1 - sy0);
                    } else {
                        if (y1 == syb0) {
                            factorY = sdy0;
                        } else if (y1 == syb1) {
                            factorY = sdy1;
                        }
                    }
                    // A span ending exactly on a pixel boundary gives its last row a zero share,
                    // which is skipped; this also keeps the last destination row from reading row
                    // srcHeight, one past the end.
                    if (factorY == 0) {
                        continue;
                    }
                    // For the span 40 to 80, columns 2 to 5 get weights 8, 16, 16 and 0, with the
                    // last skipped, adding up to the span of 40.
                    for (int x1 = sxb0; x1 <= sxb1; x1++) {
                        int factorX = 0x10;
                        if (sxb0 == sxb1) {
                            factorX = Math.max(1, sx1 - sx0);
                        } else {
                            if (x1 == sxb0) {
                                factorX = dxCache[x0];
                            } else if (x1 == sxb1) {
                                factorX = dxCache2[x0];
                            }
                        }
                        if (factorX == 0) {
                            continue;
                        }
                        // The covered area in 1/256 pixel, so a fully covered source pixel counts
                        // 256.
                        int factor = factorX * factorY;
                        weight += factor;
                        int srcIndex = x1 + y1 * srcWidth;
                        int pxl = srcRgb[srcIndex];
                        a = pxl >>> 24;
                        // A fully transparent pixel still adds its factor to weight but nothing to
                        // the totals.
                        if (a != 0) {
                            a = a * factor;
                            total_a += a;
                            r = pxl >>> 16 & 0xff;
                            g = pxl >>> 8 & 0xff;
                            b = pxl & 0xff;
                            // Each full source pixel adds up to 255*256*255 to a colour total, more
                            // than an int holds for about 129 such pixels, so the totals are long.
                            total_r += a * r;
                            total_g += a * g;
                            total_b += a * b;
                        }
                    }
                }
                // Alpha is the area-weighted mean. Each colour is divided by total_a, giving an
                // alpha-weighted mean, so transparent pixels do not darken it. With no non-zero
                // alpha covered, the pixel becomes fully transparent black.
                if (total_a > 0) {
                    a = (int) (total_a / weight);
                    r = (int) (total_r / total_a);
                    g = (int) (total_g / total_a);
                    b = (int) (total_b / total_a);
                } else {
                    a = 0;
                    r = 0;
                    g = 0;
                    b = 0;
                }
                // Each channel is a weighted mean of values from 0 to 255, so it stays in that
                // range and packs back into one ARGB int.
                dstRgb[x0 + destIndex] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        // Passing true makes the alpha byte count in the new image.
        return Image.createRGBImage(dstRgb, targetWidth, targetHeight, true);
    }
}
