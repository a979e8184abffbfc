/*
 * Computes a 3:4 portrait rectangle centred in a container, and shrinks rectangles vertically
 * while keeping their aspect ratio and centre.
 */
package com.jallelor.sdk.extensions;

import android.graphics.RectF;

public final class RectLayout {

    private static float[] sizeByWidth(float width, float fraction) {
        float w = width * fraction;
        return new float[] { w, w / 0.75f };
    }

    private static float[] sizeByHeight(float height, float fraction) {
        float h = height * fraction;
        return new float[] { 0.75f * h, h };
    }

    public static RectF fitCentered(int width, int height) {
        float[] size = fitSize(width, height);
        float w = size[0];
        float h = size[1];
        float left = (width - w) / 2;
        float top = (height - h) / 2;

        return new RectF(left, top, left + w, top + h);
    }

    public static RectF insetVertically(RectF r, float dy) {
        // Width shrinks by the same ratio as height, so a 100 by 200 rectangle with dy 20 becomes
        // 80 by 160, still centred.
        float aspect = (r.height() - dy * 2) / r.height();
        float width = r.width() * aspect;
        float dx = (r.width() - width)/2;
        return new RectF(r.left + dx, r.top + dy, r.right - dx, r.bottom - dy);
    }

    private static float[] fitSize(float width, float height) {
        float containerAspect = width/height;
        // Containers narrower than 3:4 are bounded by their width, others by their height, each at
        // 90 percent; 1080 by 1920 gives 972 by 1296 placed at left 54, top 312.
        if (0.75f > containerAspect) {
            return sizeByWidth(width, 0.9f);
        } else {
            return sizeByHeight(height, 0.9f);
        }
    }

}
