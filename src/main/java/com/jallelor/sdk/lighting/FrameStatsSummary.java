/*
 * Holds one frame's lighting, score and face values as a plain record, which LuxScorer.calculate
 * returns and the delegate hands back inside a StateResult. Every field except notCamera1 is final
 * and set once by the constructor. After construction only that flag can change. The primitive
 * fields always carry a number or flag, while the boxed Double fields can hold null.
 */
package com.jallelor.sdk.lighting;

public class FrameStatsSummary {

    public final double ambientLux;
    public final double luxRatio;
    public final double luxStep;
    public final double luxMean;
    public final double luxVariance;
    public final double luxMin;
    public final double luxMax;
    public final double luxSpan;
    public final boolean hasLux;
    public final double peakLux;
    public final boolean isStable;
    public final double slopeValue;
    public final double minScore;
    public final double maxScore;
    public final boolean isBright;
    public final double score;
    public final double smoothedScore;
    public final double rawScore;
    public final boolean isFront;
    public final boolean isRear;
    public final boolean isCentered;
    public final double faceRatio;
    public final boolean isSharp;
    public final boolean isOk;
    public final double confidence;
    /**
     * From here the fields are boxed Doubles that accept null, and unboxing a null one into a
     * double throws NullPointerException.
     */
    public final Double sampleValue;
    public final Double lastSample;
    public final Double offsetValue;
    public final Double sampleCount;
    public final Double minSample;
    public final Double maxSample;
    public final Double averageSample;
    public final Double medianSample;
    public final Double curveValue;
    public final Double curveOffset;
    /**
     * This is the only mutable field and has no constructor parameter, so it stays false until
     * LightingDelegateImpl.applyCameraFlag sets it after calculate returns; a summary read before
     * that step reports false whatever the camera.
     */
    public boolean notCamera1;
    public final Double resultValue;
    public final Double tagValue;
    public final Double instanceValue;
    public final Double syncValue;

    /**
     * Copies each argument into the field of the same name. Arguments are positional and many
     * share the type double or boolean, so two swapped arguments still compile and silently land
     * in the wrong fields; call sites must keep this exact order.
     */
    public FrameStatsSummary(double ambientLux, double luxRatio, double luxStep, double luxMean, double luxVariance, double luxMin, double luxMax, double luxSpan, boolean hasLux, double peakLux, boolean isStable, double slopeValue, double minScore, double maxScore, boolean isBright, double score, double smoothedScore, double rawScore, boolean isFront, boolean isRear, boolean isCentered, double faceRatio, boolean isSharp, boolean isOk, double confidence, Double sampleValue, Double lastSample, Double offsetValue, Double sampleCount, Double minSample, Double maxSample, Double averageSample, Double medianSample, Double curveValue, Double curveOffset, Double resultValue, Double tagValue, Double instanceValue, Double syncValue) {
        this.ambientLux = ambientLux;
        this.luxRatio = luxRatio;
        this.luxStep = luxStep;
        this.luxMean = luxMean;
        this.luxVariance = luxVariance;
        this.luxMin = luxMin;
        this.luxMax = luxMax;
        this.luxSpan = luxSpan;
        this.hasLux = hasLux;
        this.peakLux = peakLux;
        this.isStable = isStable;
        this.slopeValue = slopeValue;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.isBright = isBright;
        this.score = score;
        this.smoothedScore = smoothedScore;
        this.rawScore = rawScore;
        this.isFront = isFront;
        this.isRear = isRear;
        this.isCentered = isCentered;
        this.faceRatio = faceRatio;
        this.isSharp = isSharp;
        this.isOk = isOk;
        this.confidence = confidence;
        this.sampleValue = sampleValue;
        this.lastSample = lastSample;
        this.offsetValue = offsetValue;
        this.sampleCount = sampleCount;
        this.minSample = minSample;
        this.maxSample = maxSample;
        this.averageSample = averageSample;
        this.medianSample = medianSample;
        this.curveValue = curveValue;
        this.curveOffset = curveOffset;
        this.resultValue = resultValue;
        this.tagValue = tagValue;
        this.instanceValue = instanceValue;
        this.syncValue = syncValue;
    }

}
