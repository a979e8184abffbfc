package com.jallelor.sdk.extensions;

import android.graphics.Bitmap;

/**
 * An image processing utility that attempts to determine how blurry an image is.
 *
 * The variance result is sensitive to the *size* of the input image and so should not
 * be used to compare images of differing size.
 */
public class BlurDetector {

    private int[] laplacians = new int[0];

    /**
     * 4-neighbour Laplacian. The caller keeps x and y at least one pixel away from every edge.
     */
    private int laplacian(Bitmap bitmap, int x, int y) {
        return pixelValue(bitmap, x, y - 1) + pixelValue(bitmap, x - 1, y) -
                4 * pixelValue(bitmap, x, y) +
                pixelValue(bitmap, x + 1, y) + pixelValue(bitmap, x, y + 1);
    }

    /**
     * Computes the variance of the Laplacian over the inner pixels of the bitmap.
     *
     * @return higher values indicate a greater degree of contrast, which in turn suggests blur
     * to a lesser extent
     */
    public double computeVariance(Bitmap bitmap) {
        // Border pixels are skipped because they lack a neighbour. A 100x80 bitmap gives 98*78 =
        // 7644 values.
        int laplaciansSize = (bitmap.getHeight() - 2) * (bitmap.getWidth() - 2);
        // The buffer is reused across calls while the bitmap size stays the same.
        if (laplaciansSize != laplacians.length) laplacians = new int[laplaciansSize];

        int lapIndex = 0;
        int laplacianSum = 0;
        for (int j=1; j<bitmap.getHeight() - 1; j++) {
            for (int i=1; i<bitmap.getWidth() - 1; i++) {
                int lapValue = laplacian(bitmap, i, j);
                laplacianSum += lapValue;
                laplacians[lapIndex++] = lapValue;
            }
        }

        double mean = (double)laplacianSum / (double)laplaciansSize;
        double variance = 0;
        for (int i = 0; i<laplaciansSize; i++) {
            double diff = laplacians[i] - mean;
            variance += diff * diff;
        }

        // Population variance: divides by N, not N-1.
        return variance / (double)laplaciansSize;
    }

    private int pixelValue(Bitmap bitmap, int i, int j) {
        // Takes only the lowest byte of the ARGB colour, which is the blue channel.
        return bitmap.getPixel(i, j) & 0xff;
    }

}
