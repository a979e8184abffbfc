/*
 * Holds the zoom scale, aspect value and normalized X/Y offsets for showing a preview, and can
 * derive them so that a rectangle in an image fills the GL viewport. fitToViewport fits the image
 * into the viewport by whichever side limits it and maps the region's size and left/bottom corner
 * into viewport pixels. It then picks the scale that makes the region span the viewport and turns
 * the corner position into offsets with normalizeCoord. The viewport size comes from Drawable2, so
 * it must be set before fitting.
 */
package com.jallelor.sdk.preview;

import android.graphics.Rect;
import android.util.Size;

import com.jallelor.sdk.gl.Drawable2;

public class PreviewScaler {

    private float offsetY = 0.5f;
    private float offsetX = 0.5f;
    private float scale = 1f;
    private float aspectRatio = 1f;

    /**
     * The fraction coord/maxCoord is multiplied by scale, reduced by offset and divided by scale -
     * 1, so scale must differ from 1. For example, coord 250, maxCoord 1000, scale 2 and offset 0
     * give 0.5.
     */
    private float normalizeCoord(float coord, float maxCoord, float scale, float offset) {
        float adjustedCoord = (coord / maxCoord) * scale - offset;
        return adjustedCoord / (scale - 1);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    private int getDisplayHeight() {
        return Drawable2.getViewportHeight();
    }

    private int getDisplayWidth() {
        return Drawable2.getViewportWidth();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Scale and aspect both become width/height, so 1920x1080 gives about 1.78.
     */
    public void setAspectFromSize(int width, int height) {
        float newAspect = (float) width / (float) height;
        setScale(newAspect);
        setAspectRatio(newAspect);
    }

    public void fitToViewport(Rect sensorRegion, Size imageDimensions) {
        float scale;
        float offsetX;
        float offsetY;
        float displayWidth = getDisplayWidth();
        float displayHeight = getDisplayHeight();
        float faceDetectHeight = imageDimensions.getHeight();
        float faceDetectWidth = imageDimensions.getWidth();
        float regionHeight = (float) sensorRegion.height();
        float imageAspect = faceDetectWidth / faceDetectHeight;
        float viewportAspect = displayWidth / displayHeight;

        // Example: a 1000x2000 viewport (aspect 0.5) with a 400x300 image (1.33) takes this
        // branch. The image fits as 1000x750 and a region 200 wide maps to 500 px, giving scale
        // 2000/1000 = 2. Left 100 becomes 250 px and offsetX 0.5, while bottom 200 leaves 100 rows
        // below, which is 250 px plus the 625 px bar, so offsetY is 0.875.
        if (viewportAspect < imageAspect) {
            // Viewport is narrower than the image
            Size viewportImageSize = new Size(getDisplayWidth(), (int) (getDisplayWidth() / imageAspect));
            float faceImageViewportScale = (float) sensorRegion.width() / imageDimensions.getWidth();
            int fullFaceWidth = (int) (viewportImageSize.getWidth() * faceImageViewportScale);
            Size fullFaceSize = new Size(fullFaceWidth, (int) (fullFaceWidth / viewportAspect));
            scale = (float) getDisplayHeight() / fullFaceSize.getHeight();
            float modifiedRatioX = viewportImageSize.getWidth() * 1.0f / imageDimensions.getWidth();
            float imViewportScaleX = modifiedRatioX * (sensorRegion.left);
            float modifiedRatioY = viewportImageSize.getHeight() * 1.0f / imageDimensions.getHeight();
            float imViewportScaleY = modifiedRatioY * (imageDimensions.getHeight() - sensorRegion.bottom);
            float yOffset = (float) ((getDisplayHeight() - viewportImageSize.getHeight()) / 2.0);
            float offsetYUnaltered = (imViewportScaleY + yOffset);
            offsetX = normalizeCoord(imViewportScaleX, getDisplayWidth(), scale, 0);
            offsetY = normalizeCoord(offsetYUnaltered, getDisplayHeight(), scale, 0);
        } else {
            // Viewport is wider than or equal to the image
            Size viewportImageSize = new Size((int) (getDisplayHeight() * imageAspect), getDisplayHeight());
            // Here the image fits by height, so scale comes to about image height over region
            // height, and the bars of (displayWidth - fitted width)/2 are added to X instead of Y.
            float faceImageViewportScale = regionHeight / imageDimensions.getHeight();
            int fullFaceHeight = (int) (viewportImageSize.getHeight() * faceImageViewportScale);
            Size fullFaceSize = new Size((int) (fullFaceHeight * viewportAspect), fullFaceHeight);
            scale = (float) getDisplayHeight() / fullFaceSize.getHeight();
            float modifiedRatioX = viewportImageSize.getWidth() * 1.0f / imageDimensions.getWidth();
            float imViewportScaleX = modifiedRatioX * (sensorRegion.left);
            float xOffset = (float) ((getDisplayWidth() - viewportImageSize.getWidth()) / 2.0);
            float offsetXUnaltered = imViewportScaleX + xOffset;
            float modifiedRatioY = viewportImageSize.getHeight() * 1.0f / imageDimensions.getHeight();
            float offsetYUnaltered = modifiedRatioY * (imageDimensions.getHeight() - sensorRegion.bottom);
            offsetX = normalizeCoord(offsetXUnaltered, getDisplayWidth(), scale, 0);
            offsetY = normalizeCoord(offsetYUnaltered, getDisplayHeight(), scale, 0);
        }

        applyScale(scale);
        setOffsetY(offsetY);
        setOffsetX(offsetX);
    }

    private void applyScale(float scale) {
        setScale(scale);
        setAspectRatio(scale);
    }
}
