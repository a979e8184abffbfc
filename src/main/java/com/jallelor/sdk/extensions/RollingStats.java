package com.jallelor.sdk.extensions;

/**
 * Maintains the max and min over all samples added, and the mean over the latest ones. Samples are stored in an
 * array up to a specific size, at which point further samples are wrapped around the array. This
 * handles the problem of continually collecting data, but only reporting on the latest N samples.
 */
public class RollingStats {

    private final double[] samples;
    private int count = 0;

    private double min = 0;
    private double max = 0;

    public RollingStats(int size) {
        this.samples = new double[size];
    }

    public synchronized void add(double value) {
        // Before any sample is counted, min and max are unset, so the first sample always replaces them.
        if (value < min || count == 0) min = value;
        if (value > max || count == 0) max = value;
        samples[count++ % samples.length] = value;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized double getAverage() {
        return computeAverage();
    }

    public synchronized double getMax() {
        return max;
    }

    public synchronized double getMin() {
        return min;
    }

    public synchronized float computeAverage() {
        float sum = 0;
        for (double d : samples) sum+= d;
        // Slots not yet written are still zero, so dividing by the filled count gives the mean.
        // With no samples this is 0/0, which is NaN.
        return sum / Math.min(count, samples.length);
    }
}
