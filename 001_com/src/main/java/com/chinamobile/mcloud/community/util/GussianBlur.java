/*
 * Blurs bitmaps in plain Java with a separable Gaussian filter: a horizontal pass, then a vertical
 * pass over the result. Each output channel is a weighted sum of 2*radius+1 neighbours, with
 * coordinates clamped at the edges. The kernel and radius are static fields shared by every caller
 * of the singleton, so initKernel must be called before blur, and each call replaces the previous
 * settings.
 */
package com.chinamobile.mcloud.community.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GussianBlur {

    private final static GussianBlur INSTANCE = new GussianBlur();

    public static GussianBlur getInstance() {
        return INSTANCE;
    }

    /**
     * At class load sigma 15 gives radius 45 and a kernel of 46 entries. The array never grows, so
     * initKernel's radius must stay at or below 45 for kernel[Math.abs(j)] to stay in bounds.
     * Until initKernel runs, every weight is zero and blur gives transparent black.
     */
    private static int sigma = 15;
    private static int radius = 3 * sigma;
    private static double[] kernel = new double[radius + 1];

    private GussianBlur() {

    }

    /**
     * Reads all pixels once and returns a new ARGB_8888 bitmap of the same size; the input bitmap
     * is not written.
     */
    public Bitmap blur(Bitmap bmp) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap bluredBmp_h = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 在x方向上模糊
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            int alpha = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            double[] sumColor = new double[4];
            for (int j = -radius; j <= radius; j++) {
                // Clamping repeats the edge pixel: at x=2 with j=-5 the sample is x=0.
                int sampleX = Math.min(Math.max(x + j, 0), width - 1);
                alpha = Color.alpha(pixels[y * width + sampleX]);
                red = Color.red(pixels[y * width + sampleX]);
                green = Color.green(pixels[y * width + sampleX]);
                blue = Color.blue(pixels[y * width + sampleX]);
                sumColor[0] += alpha * kernel[Math.abs(j)];
                sumColor[1] += red * kernel[Math.abs(j)];
                sumColor[2] += green * kernel[Math.abs(j)];
                sumColor[3] += blue * kernel[Math.abs(j)];
            }
            // Weights used here sum to 1, so each channel stays within 0 to 255, and the cast
            // drops the fraction.
            bluredBmp_h.setPixel(x, y, Color.argb((int) sumColor[0], (int) sumColor[1], (int) sumColor[2], (int) sumColor[3]));
        }
        // Reloads pixels from the horizontal result, so the vertical pass blurs already blurred
        // rows.
        bluredBmp_h.getPixels(pixels, 0, width, 0, 0, width, height);
        Bitmap bluredBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 在y方向上模糊
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            int alpha = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            double[] sumColor = new double[4];
            for (int j = -radius; j <= radius; j++) {
                int sampleY = Math.min(Math.max(y + j, 0), height - 1);
                red = Color.red(pixels[sampleY * width + x]);
                green = Color.green(pixels[sampleY * width + x]);
                blue = Color.blue(pixels[sampleY * width + x]);
                // The reads are in a different order, but alpha is still summed into index 0,
                // matching Color.argb's order.
                alpha = Color.alpha(pixels[sampleY * width + x]);
                sumColor[0] += alpha * kernel[Math.abs(j)];
                sumColor[1] += red * kernel[Math.abs(j)];
                sumColor[2] += green * kernel[Math.abs(j)];
                sumColor[3] += blue * kernel[Math.abs(j)];
            }
            bluredBmp.setPixel(x, y, Color.argb((int) sumColor[0], (int) sumColor[1], (int) sumColor[2], (int) sumColor[3]));
        }
        return bluredBmp;
    }

    /**
     * Weights follow 0.39894/sigma*exp(-i²/(2*sigma²)), where 0.39894 approximates 1/sqrt(2π). The
     * sum counts the centre once and each offset from 1 to radius twice, for both sides, and
     * leaves out entries beyond radius. Dividing by it makes the 2*radius+1 taps sum to 1. With
     * sigma 1 and radius 1, the raw weights 0.399 and 0.242 sum to 0.883, giving 0.452 and 0.274.
     */
    public void initKernel(int sigma, int radius) {
        GussianBlur.radius = radius;
        double sum = 0;
        for (int i = 0; i < kernel.length; i++) {
            // A sigma of 0 makes the exponent divide by zero, so the weights come out NaN or 0.
            kernel[i] = 0.39894 * Math.exp(-i * i * 1 / ((double) 2 * sigma * sigma)) / sigma;
            sum += i > radius ? 0 : i > 0 ? kernel[i] * 2 : kernel[i];
        }
        // 卷积核的加权系数和应该为1
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = kernel[i] / sum;
        }
    }
}
