package com.jallelor.sdk.lighting;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Builds a 256-bin histogram of the blue channel from one bitmap and answers cumulative-fraction
 * queries against it.
 */
public class Curve {

    // Histogram of the blue channel values of all pixels
    private final int[] histogram = new int[256];
    private final int total;

    public Curve(Bitmap image) {
        int total = image.getWidth() * image.getHeight();
        int[] pixels = new int[total];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < total; i++)
            histogram[Color.blue(pixels[i])]++;
        this.total = total;
    }

    // First bin whose cumulative count exceeds the given fraction of all pixels, or -1
    public int binForFraction(double f) {
        // With 1000 pixels and f = 0.5, count is 500 and the first bin whose tally reaches 501 is
        // returned; an f of 1 or more never matches and gives -1.
        int count = (int) (total * f);
        int tally = 0;
        for (int i = 0; i < histogram.length; i++) {
            tally += histogram[i];
            if (tally > count) return i;
        }
        return -1;
    }
}
