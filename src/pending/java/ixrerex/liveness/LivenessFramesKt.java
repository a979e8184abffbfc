/*
 * Picks the best run of liveness frames and copies face metrics onto image data.
 * pruneFramesInPlace builds windows of windowSize frames and keeps those whose paired timestamp
 * gaps all stay within maxFrameGap. It then clears the list and refills it with the kept window of
 * lowest summed pose deviation. pruneFrames and updateFaceData only forward to the in-place
 * versions.
 */
package ixrerex.liveness;

import Ia.q_2;

import Ja.s_2;

import com.ixrerex.commons.camera.LivenessImageData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LivenessFramesKt {
    public static final void pruneFrames(List frames, int windowSize, long maxFrameGap) {
        pruneFramesInPlace(frames, windowSize, maxFrameGap);
    }

    /**
     * Keeps only the window of consecutive frames whose gaps stay within maxFrameGap and whose
     * summed pose deviation is lowest; the list ends up empty if no window qualifies.
     */
    public static final void pruneFramesInPlace(List<LivenessImage> frames, int windowSize, long maxFrameGap) {
        long deviationValue;
        Object next;
        // A list shorter than windowSize is left untouched, whereas having no qualifying window
        // empties the list.
        if (frames.size() < windowSize) {
            return;
        }
        Iterable windows = s_2.X0(frames, windowSize, 1, false, 4, null);
        ArrayList validWindows = new ArrayList();
        for (Object window : windows) {
            boolean withinGap = true;
            for (q_2 pair : (List<q_2>) s_2.a1((List) window)) {
                // Each pair is checked as the d() timestamp minus the c() timestamp; one gap over
                // maxFrameGap drops the whole window, and the break skips the remaining pairs.
                if (((LivenessImage) pair.d()).getImage().getTimestamp() - ((LivenessImage) pair.c()).getImage().getTimestamp() > maxFrameGap) {
                    withinGap = false;
                    break;
                }
            }
            if (withinGap) {
                validWindows.add(window);
            }
        }
        // From here the list only receives the chosen window's frames, or stays empty when no
        // window qualified.
        frames.clear();
        if (!validWindows.isEmpty()) {
            Iterator windowIterator = validWindows.iterator();
            if (windowIterator.hasNext()) {
                next = windowIterator.next();
                // With a single valid window no scoring is needed; it is taken as is.
                if (windowIterator.hasNext()) {
                    Iterator frameIterator = ((List) next).iterator();
                    long bestSum = 0;
                    while (frameIterator.hasNext()) {
                        Integer deviation = ((LivenessImage) frameIterator.next()).getPoseEvent().getDeviation();
                        if (deviation != null) {
                            deviationValue = deviation.intValue();
                        } else {
                            // A missing deviation counts as Integer.MAX_VALUE, so such a window
                            // loses to any window whose deviations are all present and small; the
                            // sums are long, so three such entries total about 6.4 billion without
                            // overflow.
                            deviationValue = Integer.MAX_VALUE;
                        }
                        bestSum += deviationValue;
                    }
                    do {
                        Object candidate = windowIterator.next();
                        Iterator candidateIterator = ((List) candidate).iterator();
                        long candidateSum = 0;
                        while (candidateIterator.hasNext()) {
                            Integer deviation = ((LivenessImage) candidateIterator.next()).getPoseEvent().getDeviation();
                            if (deviation != null) {
                                candidateSum += deviation.intValue();
                            } else {
                                candidateSum += Integer.MAX_VALUE;
                            }
                        }
                        // Strict comparison keeps the earlier window on ties: sums of 12, 9 and 9
                        // select the second window.
                        if (bestSum > candidateSum) {
                            next = candidate;
                            bestSum = candidateSum;
                        }
                    } while (windowIterator.hasNext());
                }
            } else {
                throw new NoSuchElementException();
            }
        } else {
            next = null;
        }
        List list = (List) next;
        if (list != null) {
            frames.addAll(list);
        }
    }

    public static final void updateFaceData(LivenessImageData data, FaceMetrics metrics) {
        applyFaceData(data, metrics);
    }

    public static final void applyFaceData(LivenessImageData data, FaceMetrics metrics) {
        data.setPseudoPitch(metrics.getPseudoPitch());
        data.setPseudoYaw(metrics.getPseudoYaw());
        data.setIod(metrics.getIod());
        data.setRoi(metrics.getRoi());
    }
}
