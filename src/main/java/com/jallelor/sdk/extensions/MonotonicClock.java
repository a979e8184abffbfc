package com.jallelor.sdk.extensions;

public final class MonotonicClock {
    // System.nanoTime() gets an arbitrary value; offset such that it approximates to being
    // epoch time in nanoseconds
    private static final long offset = System.currentTimeMillis() * 1000000 - System.nanoTime();

    public static final MonotonicClock instance = new MonotonicClock();

    private MonotonicClock() {}
    
    public final long toEpochNanos(long m) {
        return m + offset;
    }

    public final long epochNanos() {
        return toEpochNanos(System.nanoTime());
    }

    /**
     * Truncates the value toward zero to whole milliseconds.
     */
    public final long epochMillis() {
        return epochNanos() / 1000000;
    }
}
