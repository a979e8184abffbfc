/*
 * Measures frame rate from the nanosecond gaps between onFrame calls, keeping the last 500 gaps
 * (in seconds) in a RollingStats and turning them into frames per second by taking reciprocals.
 * pause and resume bracket time that is later taken off the next gap, and frames that arrive while
 * paused are ignored.
 */
package com.jallelor.sdk.preview;

import com.jallelor.sdk.extensions.RollingStats;
import com.jallelor.sdk.extensions.StatsSummary;

public class FrameRateMeter {
    private long lastFrameTime = -1;
    private final RollingStats samples = new RollingStats(500);
    private volatile long pauseStartTime = -1;
    private long pausedDuration = 0;

    public synchronized void onFrame() {
        if (isPaused()) {
            return;
        }

        long currentTime = System.nanoTime();
        if (lastFrameTime != -1) {
            long deltaNanos = currentTime - lastFrameTime - pausedDuration;
            double deltaSeconds = deltaNanos / 1_000_000_000.0;
            samples.add(deltaSeconds);
        }
        lastFrameTime = currentTime;
        pausedDuration = 0;
    }

    public float getFps() {
        return 1.0f / samples.computeAverage();
    }

    public synchronized void pause() {
        if (isPaused()) return;
        pauseStartTime = System.nanoTime();
    }

    public double getPeakFps() {
        if (samples.getMax() == 0.0) {
            return 0.0;
        }
        // The shortest gap gives the highest rate, so a 0.01 s gap becomes 100 fps.
        return 1.0 / samples.getMin();
    }

    public synchronized void resume() {
        if (!isPaused()) return;
        pausedDuration += System.nanoTime() - pauseStartTime;
        pauseStartTime = -1;
    }

    public StatsSummary getStats() {
        return new StatsSummary(getFps(), getMinFps(), getPeakFps(), samples.getCount());
    }

    public double getMinFps() {
        if (samples.getMin() == 0.0) {
            return 0.0;
        }
        return 1.0 / samples.getMax();
    }

    public boolean isPaused() {
        return pauseStartTime != -1;
    }
}
