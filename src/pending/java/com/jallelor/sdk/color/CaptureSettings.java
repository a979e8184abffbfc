/*
 * Holds a fixed set of capture timing and frame-count parameters. An instance is built from
 * explicit ints, from a JSON object with a default for each key, or from an earlier instance whose
 * two delay bounds are passed through a PreferenceStore. A null JSON gives the same values as a
 * JSON object that has none of the keys. frameRateSpan is stored as a float, but every path fills
 * it with a whole number.
 */
package com.jallelor.sdk.color;

import com.jallelor.sdk.settings.PreferenceStore;

import org.json.JSONObject;

public class CaptureSettings {

    public final float frameRateSpan;
    public final int framesPerSecond;
    public final int consecutiveFrameCount;
    public final int positiveFrameCount;
    public final int acceptedFrameCount;
    public final int lowerFrameDelay;
    public final int upperFrameDelay;
    public final int minimumDelay;
    public final int maximumDelay;

    public CaptureSettings(int frameRateSpan, int framesPerSecond,
                           int consecutiveFrameCount, int positiveFrameCount,
                           int acceptedFrameCount, int lowerFrameDelay, int upperFrameDelay,
                           int minimumDelay, int maximumDelay) {
        // The int is widened to float here, and withNextCounters casts it back to int when it
        // copies an instance.
        this.frameRateSpan = (float) frameRateSpan;
        this.framesPerSecond = framesPerSecond;
        this.consecutiveFrameCount = consecutiveFrameCount;
        this.positiveFrameCount = positiveFrameCount;
        this.acceptedFrameCount = acceptedFrameCount;
        this.lowerFrameDelay = lowerFrameDelay;
        this.upperFrameDelay = upperFrameDelay;
        this.minimumDelay = minimumDelay;
        this.maximumDelay = maximumDelay;
    }

    public static CaptureSettings withNextCounters(CaptureSettings previous, PreferenceStore executor) {
        // Only the minimum and maximum delay are recomputed; every other field is copied from
        // previous unchanged.
        int nextMinimumDelay = executor.adjustMinimumDelay(previous.minimumDelay);
        int nextMaximumDelay = executor.adjustMaximumDelay(previous.maximumDelay);
        // The float span is truncated back to int to fit this constructor, so a span of 3500.0
        // passes through as 3500.
        return new CaptureSettings((int) previous.frameRateSpan, previous.framesPerSecond,
                previous.consecutiveFrameCount, previous.positiveFrameCount, previous.acceptedFrameCount,
                previous.lowerFrameDelay, previous.upperFrameDelay, nextMinimumDelay, nextMaximumDelay);
    }

    public CaptureSettings(JSONObject json) {
        // Null gives the same values as the optInt defaults below; for example minimumDelay
        // becomes 200 and maximumDelay becomes 350.
        if (json == null) {
            frameRateSpan = 3500.0f;
            framesPerSecond = 2;
            consecutiveFrameCount = 1;
            positiveFrameCount = 2;
            acceptedFrameCount = 2;
            lowerFrameDelay = 250;
            upperFrameDelay = 800;
            minimumDelay = 200;
            maximumDelay = 350;
        } else {
            // optInt returns the default when a key is absent or cannot be read as a number, and
            // it truncates a fractional value, so 2.7 under a count key becomes 2.
            frameRateSpan = json.optInt("frs", 3500);
            framesPerSecond = json.optInt("fpf", 2);
            consecutiveFrameCount = json.optInt("cfc", 1);
            positiveFrameCount = json.optInt("pfc", 2);
            acceptedFrameCount = json.optInt("afc", 2);
            lowerFrameDelay = json.optInt("lfd", 250);
            upperFrameDelay = json.optInt("ufd", 800);
            minimumDelay = json.optInt("mid", 200);
            maximumDelay = json.optInt("mxd", 350);
        }
    }

}
