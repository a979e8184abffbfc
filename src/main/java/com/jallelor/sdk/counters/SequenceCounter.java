/*
 * Holds mutable counters for one run: two indices that count up from zero, a frame marker stored
 * with an offset, a level value, and one AtomicInteger that callers share by reference.
 */
package com.jallelor.sdk.counters;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceCounter {

    private final AtomicInteger atomicCounter = new AtomicInteger();

    private int caseIndex;
    private int frameIndex;
    private int frameMarker;
    private double level;

    public final int nextCaseIndex() {
        // Returns the index and then adds one, so the first call yields 0 and the second yields 1.
        return caseIndex++;
    }

    public final int getCaseIndex() {
        return caseIndex;
    }

    public final int nextFrameIndex() {
        return frameIndex++;
    }

    public final int getFrameIndex() {
        return frameIndex;
    }

    public final int getFrameMarker() {
        return frameMarker;
    }

    public final void setFrameMarker(final int frameMarker) {
        // Stores one more than the argument, so setFrameMarker(4) makes getFrameMarker return 5.
        this.frameMarker = (frameMarker + 1);
    }

    public final double getLevel() {
        return level;
    }

    public final void setLevel(final double level) {
        this.level = level;
    }

    /**
     * Returns the same instance on every call, so every holder sees and changes one count.
     */
    public final AtomicInteger getAtomicCounter() {
        return atomicCounter;
    }
}
