/*
 * Immutable holder of average, minimum and maximum values that writes them to JSON under the keys
 * avg, min and max; getAverage exposes only the average.
 */
package com.jallelor.sdk.extensions;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatsSummary {

    private final double average, min, max;

    public StatsSummary(double average, double min, double max, int sampleCount) {
        this.average = average;
        this.min = min;
        this.max = max;
    }

    public final double getAverage() {
        return average;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("avg", average);
        json.put("min", min);
        json.put("max", max);
        return json;
    }
}
