/*
 * Turns a video frame and a detected face into a FaceState and a FrameStatsSummary. It crops the
 * inner part of the face, builds a blue-channel Curve from the crop, passes that curve and the
 * face size to a LuxScorer, and reads the scorer's checks. For CAMERA1, setEnabled gates the flow:
 * it stamps a start time and resets the scorer on enable. While disabled, frames only may trigger
 * listener.onReset and return null. Other cameras ignore setEnabled and always take the scoring
 * path.
 */
package com.jallelor.sdk.lighting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jallelor.sdk.cameray.CameraFrame;
import com.jallelor.sdk.face.model.FaceFeature;
import com.jallelor.sdk.lux.FrameConfig;
import com.jallelor.sdk.lux.LuxSample;
import com.jallelor.sdk.state.FaceState;
import com.jallelor.sdk.state.StateResult;

import java.util.Objects;

public class LightingDelegateImpl implements LightingDelegate {

    private final CameraFrame cameraFrame;
    private final LuxScorer scorer;
    private final Listener listener;

    /**
     * These three fields are used only on the CAMERA1 path; needsReset carries a lux update seen
     * while enabled over to the next disabled frame, which then calls onReset.
     */
    private boolean enabled = false;
    private boolean needsReset = false;
    private long enabledSince = 0;
    private Bitmap faceBitmap;

    public LightingDelegateImpl(Context context, CameraFrame frame, LuxSource source, Listener listener, FrameConfig frameConfig) {
        scorer = new LuxScorer(context, source, frameConfig);
        cameraFrame = frame;
        this.listener = listener;
        Objects.toString(cameraFrame);
    }

    @Override
    public void setSample(LuxSample sample) {
        scorer.setSample(sample);
    }

    @Override
    public Bitmap getFaceBitmap() {
        return faceBitmap;
    }

    @Override
    public final double getMaxLux() {
        return scorer.getMaxLux();
    }

    @Override
    public void setOffset(float offset) {
        scorer.setOffset(offset);
    }

    @Override
    public StateResult processFrame(Bitmap videoFrame, FaceFeature feature) throws LuxException {
        return isCamera1() ? processCamera1Frame(videoFrame, feature) : processOtherFrame(videoFrame, feature);
    }

    private boolean isCamera1() {
        return cameraFrame == CameraFrame.CAMERA1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (isCamera1()) {
            this.enabled = enabled;
            enabledSince = System.currentTimeMillis();
            if (enabled) resetScorer();
        }
    }

    private StateResult processCamera1Frame(Bitmap videoFrame, FaceFeature feature) throws LuxException {
        // Milliseconds since the last setEnabled; if it was never called, enabledSince is 0 and
        // this is the raw clock time.
        long now = System.currentTimeMillis() - enabledSince;
        if (enabled) {
            StateResult result = processOtherFrame(videoFrame, feature);
            // The frame is scored first, so the result is returned even when the listener is told
            // false for a missing face or a lux update.
            if (feature == null)
                listener.onLightingChanged(false);
            else if (luxUpdate(now)) {
                needsReset = true;
                listener.onLightingChanged(false);
            }
            return result;
        } else {
            // Short-circuit order means strictLuxUpdate, and any scorer work it does, runs only
            // when there is no face and no pending reset.
            if (feature != null || needsReset || strictLuxUpdate(now)) {
                needsReset = false;
                listener.onReset();
            }
            return null;
        }
    }

    private StateResult processOtherFrame(Bitmap videoFrame, FaceFeature feature) throws LuxException {
        if (feature == null) {
            // With no face the scorer loses its size and curve inputs and getFaceBitmap returns
            // null, yet calculate still runs below.
            scorer.setLastValue(null);
            scorer.setCurve(null);
            faceBitmap = null;
        } else {
            Bitmap raw = videoFrame;
            RectF bounds = feature.getFaceBounds();
            // Inner part of the face bounds; the top edge is inset by the vertical margin
            int x = (int) (bounds.width() * 0.6 / 2), y = (int) (bounds.height() * 0.4 / 2);
            faceBitmap = BitmapUtils.crop(raw, (int) bounds.left + x, (int)bounds.top + y, (int)bounds.width() - x * 2, (int)bounds.height() - y * 2);
            Curve curve = new Curve(faceBitmap);
            scorer.setLastValue(feature.getNormalizedSize());
            scorer.setCurve(curve);
        }

        FrameStatsSummary summary = scorer.calculate(isCamera1());
        applyCameraFlag(summary);

        // The first true check wins: isPassed gives TOO_BRIGHT, then isAmbientOk gives TOO_FAR,
        // then hasSlopeSet gives TOO_CLOSE, else READY.
        FaceState state = FaceState.READY;
        if (feature == null) state = FaceState.NO_FACE;
        else if (scorer.isPassed()) state = FaceState.TOO_BRIGHT;
        else if (scorer.isAmbientOk()) state = FaceState.TOO_FAR;
        else if (scorer.hasSlopeSet()) state = FaceState.TOO_CLOSE;

        return new StateResult(state, summary);
    }

    private boolean strictLuxUpdate(long now) throws LuxException {
        return scorer.updateStrictLux(now);
    }

    /**
     * Writes the summary's one mutable field after calculate, so each returned summary carries the
     * camera path it came from.
     */
    public synchronized void applyCameraFlag(FrameStatsSummary summary) {
        summary.notCamera1 = cameraFrame != CameraFrame.CAMERA1;
    }

    @Override
    public String getDescription() {
        return scorer.describe();
    }

    /**
     * Used only while enabled; the stricter variant above is used only while disabled, both with
     * the elapsed time.
     */
    private boolean luxUpdate(long now) throws LuxException {
        return scorer.updateLux(now);
    }

    private void resetScorer() {
        scorer.reset();
    }
}
