/*
 * Scores lighting conditions by evaluating text formulas from a LuxSource against numbers held
 * here: sample settings from setSample, two exponential smoothers (one fed raw lux, one fed
 * setLastValue) and a brightness curve. calculate runs the main pass in a fixed order: it derives
 * the log values, refreshes the ambient smoother through checkRange, then evaluates the detail,
 * weight, depth and limit formulas and snapshots everything into a FrameStatsSummary. updateLux
 * and updateStrictLux evaluate their own formulas with a time variable in between. reset copies
 * the current curve, smoothed value and score into the protected "o" values that the ho, so and vo
 * formula names read, and describe prints the last snapshot.
 */
package com.jallelor.sdk.lighting;

import android.content.Context;
import android.text.TextUtils;

import com.jallelor.sdk.config.Formulas;
import com.jallelor.sdk.config.LuxSample;
import com.jallelor.sdk.extensions.ExpSmoother;
import com.jallelor.sdk.extensions.Helpers;
import com.jallelor.sdk.format.Describer;

import java.util.Objects;

public class LuxScorer {
    private static final String TAG =
            "🕯 " + LuxScorer.class.getSimpleName();

    private final Formulas formulaSource;
    private final LuxSource luxSource;

    private FormulaBuilder depthFormula;
    private FormulaBuilder updateFormula;
    private FormulaBuilder referenceFormula;
    private FormulaBuilder detailFormula;
    private FormulaBuilder weightFormula;
    private FormulaBuilder limitFormula;
    private FormulaBuilder rawLuxFormula;
    private FormulaBuilder strictFormula;

    /**
     * Both smoothers use the same 0.4 factor; this one holds the ambient lux read by formula
     * variable c, and altSmoother holds the values passed to setLastValue.
     */
    private final ExpSmoother smoother = new ExpSmoother(0.4);
    private final ExpSmoother altSmoother = new ExpSmoother(0.4);

    /**
     * Snapshot of altSmoother taken by reset; while null, so and ho fall back to the live
     * estimate.
     */
    private Double lastValue = null;
    private Curve curve;
    private Curve protectedCurve;

    private double minThreshold = 0.01;
    private double averageLux = 0;
    private double lastLux = 0;
    private double slope = 1.8;
    private double maxLux = 100;
    private double offset = 0;
    private LuxSample sample = null;

    private boolean passed = false;
    private boolean hasSlope = false;
    private boolean hasAmbient = false;

    private double lux = 0;
    private double lastScore = 0;
    private double scoreBase = 0;

    private boolean scoreOk = false;
    private boolean hasFront = false;
    private boolean hasAmbientCheck = false;
    /**
     * Result of the limit formula, 1 until the first calculate; getMaxLux returns it.
     */
    private double ratio = 1;
    private boolean updated = false;
    private boolean strictUpdated = false;
    private double lastLuxValue = 0;

    private FrameStatsSummary result = null;

    LuxScorer(Context context, LuxSource luxSource, Formulas formulaSource) {
        this.formulaSource = formulaSource;
        this.luxSource = luxSource;
        initFormulas();
    }

    /**
     * Backs formula function h: scores its argument on the live curve.
     */
    private double curveDefault(String fn, FormulaBuilder.Argument v) throws FormulaException {
        return computeScore(v.value());
    }

    /**
     * Backs formula function ho: scores its argument on the curve captured by reset.
     */
    private double curveH(String fn, FormulaBuilder.Argument v) throws FormulaException {
        return computeHScore(v.value());
    }

    /**
     * Formula "&": 1 only when both operands are exactly 1, so any other truthy number counts as
     * false.
     */
    private static double logicalAnd(double a, char op, double b) throws FormulaException {
        return a != 1 || b != 1 ? 0 : 1;
    }

    /**
     * Formula "|": 1 when either operand is exactly 1.
     */
    private static double logicalOr(double a, char op, double b) throws FormulaException {
        return a != 1 && b != 1 ? 0 : 1;
    }

    private static double lessOrEqual(double a, char op, double b) throws FormulaException {
        return a <= b ? 1 : 0;
    }

    private static double greaterOrEqual(double a, char op, double b) throws FormulaException {
        return a >= b ? 1 : 0;
    }

    private static double lessThan(double a, char op, double b) throws FormulaException {
        return a < b ? 1 : 0;
    }

    private static double greaterThan(double a, char op, double b) throws FormulaException {
        return a > b ? 1 : 0;
    }

    private static double clampScore(String fn, FormulaBuilder.Argument v) throws FormulaException {
        return Helpers.clampDouble(v.value(), v.value(), v.value());
    }

    /**
     * Returns the limit formula's result from the last calculate, not maxLux.
     */
    synchronized double getMaxLux() {
        return ratio;
    }

    /**
     * Returns the depth formula check from the last calculate; false before the first call.
     */
    synchronized boolean isPassed() {
        return hasAmbientCheck;
    }

    /**
     * Returns the detail formula check from the last calculate.
     */
    synchronized boolean hasSlopeSet() {
        return scoreOk;
    }

    /**
     * Returns the weight formula check from the last calculate.
     */
    synchronized boolean isAmbientOk() {
        return hasFront;
    }

    /**
     * Freezes the current curve, smoothed value and score for the ho, so and vo names; lastValue
     * becomes null if altSmoother has no estimate yet.
     */
    synchronized void reset() {
        this.protectedCurve = curve;
        this.lastValue = altSmoother.getEstimate();
        this.scoreBase = lastScore;
    }

    /**
     * Rebinds all twelve state variables on every call so each formula sees current values, and
     * wraps parse or compute failures in LuxException.
     */
    private double evaluate(FormulaBuilder builder, String formula) throws LuxException {
        try {
            return builder
                    .withVariable("F", offset)
                    .withVariable("a", averageLux)
                    .withVariable("c", getAmbient())
                    .withVariable("e", lux)
                    .withVariable("i", maxLux)
                    .withVariable("n", slope)
                    .withVariable("s", getSmoothedValue())
                    .withVariable("so", getSlope())
                    .withVariable("t", minThreshold)
                    .withVariable("v", lastScore)
                    .withVariable("vo", scoreBase)
                    .withVariable("z", getLux())
                    .compute(formula);
        } catch (FormulaException e) {
            throw new LuxException(e);
        }
    }

    /**
     * Eight separate evaluators, one per formula, all built with the same functions and operators.
     */
    private void initFormulas() {
        weightFormula = createFormula();
        detailFormula = createFormula();
        depthFormula = createFormula();
        limitFormula = createFormula();
        referenceFormula = createFormula();
        updateFormula = createFormula();
        strictFormula = createFormula();
        rawLuxFormula = createFormula();
    }

    // Builds an evaluator with the comparison and logical operators, clamp and the curve functions.
    private FormulaBuilder createFormula() {
        return new FormulaBuilder().withFunction("clamp", (fn, v) -> clampScore(fn, v))
                .withOperator(new FormulaBuilder.Operator('>', 10, 10, 66, false, (a, op, b) -> greaterThan(a, op, b)))
                .withOperator(new FormulaBuilder.Operator('<', 10, 10, 66, false, (a, op, b) -> lessThan(a, op, b)))
                .withOperator(new FormulaBuilder.Operator('&', 5, 5, 66, false, (a, op, b) -> logicalAnd(a, op, b)))
                .withOperator(new FormulaBuilder.Operator('|', 5, 5, 66, false, (a, op, b) -> logicalOr(a, op, b)))
                .withOperator(new FormulaBuilder.Operator('\u00a3', 10, 10, 66, false, (a, op, b) -> greaterOrEqual(a, op, b)))
                .withOperator(new FormulaBuilder.Operator('\u20ac', 10, 10, 66, false, (a, op, b) -> lessOrEqual(a, op, b)))
                .withFunction("h", (fn, v) -> curveDefault(fn, v))
                .withFunction("ho", (fn, v) -> curveH(fn, v))
                .withConstant("A", FormulaDefaults.defaults())
                .withVariable("F", offset);
    }

    /**
     * Formula variable z; defaults to 1 when formulaSource has no value.
     */
    private double getLux() {
        final Double value = formulaSource.getValue();
        return value == null ? 1 : value;
    }

    /**
     * Formula variable s; -1 stands for no smoothed value yet.
     */
    private double getSmoothedValue() {
        final Double value = altSmoother.getEstimate();
        return Helpers.firstNonNull(value, -1.0);
    }

    /**
     * Formula variable so: the reset snapshot if present, else the live value.
     */
    private double getSlope() {
        return Helpers.firstNonNull(lastValue, getSmoothedValue());
    }

    private double getAmbient() {
        return Helpers.firstNonNull(smoother.getEstimate(), -1.0);
    }

    /**
     * -1 when either altSmoother has no estimate or no curve is set; otherwise the curve output
     * scaled by 255, so an output of 127.5 gives 0.5.
     */
    private double computeScore(double value) {
        return altSmoother.getEstimate() == null || curve == null ? -1 : curve.apply(value) / 255.0;
    }

    private double computeHScore(double value) {
        // Prefers the reset snapshot and protected curve, falling back to the live estimate and
        // curve.
        Double lastValue = Helpers.firstNonNull(this.lastValue, altSmoother.getEstimate());
        Curve curve = this.protectedCurve;
        if (curve == null) {
            curve = this.curve;
        }
        return lastValue == null || curve == null ? -1 : curve.apply(value) / 255.0;
    }

    /**
     * Log base 2 of the smoothed ambient lux, for example 8 gives 3; -1 when nothing has been
     * smoothed.
     */
    private double log2Lux() {
        final Double lux = smoother.getEstimate();
        return lux == null ? -1 : Math.log(lux) / Math.log(2);
    }

    /**
     * log2(slope² / minThreshold); with the defaults 1.8 and 0.01 that is log2(324), about 8.34.
     * Returns 0 if either input is not positive.
     */
    private double log2Ratio() {
        if (minThreshold > 0 && slope > 0) {
            return Math.log((slope * slope) / minThreshold) / Math.log(2);
        }
        return 0;
    }

    /**
     * Only values within 0 to 100000, and only while minThreshold is at most 10, reach the ambient
     * smoother; others leave its estimate unchanged.
     */
    private void checkRange() throws LuxException {
        final double lux = evaluate(rawLuxFormula, luxSource.getRawValue());
        if (lux < 0 || lux > 100000 || minThreshold > 10) {
            String.format("C.Lux error: the value of %f is out of range!", lux);
        } else {
            smoother.update(lux);
        }
    }

    synchronized boolean updateLux(long time) throws LuxException {
        // Time is divided by 1000 before binding as p, for example 2500 becomes 2.5.
        double luxValue = time / 1e3;
        lastLuxValue = luxValue;
        // Binds p on the update evaluator, then runs the scale formula; true only for a result of
        // exactly 1.
        return updated = evaluate(updateFormula.withVariable("p", luxValue), luxSource.getScale()) == 1;
    }

    synchronized FrameStatsSummary calculate(boolean currentFrame) throws LuxException {
        // e must be set before any formula below is evaluated, since every evaluation reads it.
        lux = log2Ratio();
        // A non-zero lastLux from the sample wins; otherwise the log of the ambient estimate left
        // by the previous checkRange is used, because the smoother is refreshed only further down.
        lastScore = lastLux == 0 ? log2Lux() : lastLux;
        // vo keeps this value even when the reference formula replaces v below, so that formula
        // can compare both.
        scoreBase = lastScore;
        if (currentFrame) {
            lastScore = evaluate(referenceFormula, luxSource.getReference());
        }
        // Runs before the four checks so they see the refreshed ambient value c.
        checkRange();
        scoreOk = evaluate(detailFormula, luxSource.getDetail()) == 1;
        hasFront = evaluate(weightFormula, luxSource.getWeight()) == 1;
        hasAmbientCheck = evaluate(depthFormula, luxSource.getDepth()) == 1;
        ratio = evaluate(limitFormula, luxSource.getLimit());
        result = buildResult();
        return result;
    }

    /**
     * Same as updateLux but with the strict evaluator and the base formula.
     */
    synchronized boolean updateStrictLux(long time) throws LuxException {
        double luxValue = time / 1e3;
        lastLuxValue = luxValue;
        return strictUpdated = evaluate(strictFormula.withVariable("p", luxValue), luxSource.getBase()) == 1;
    }

    synchronized void setSample(LuxSample sample) {
        Objects.toString(sample);
        // Each missing sample value falls back to its default, and the passed, hasSlope and
        // hasAmbient flags record whether the sample supplied it.
        averageLux = Helpers.firstNonNull(sample.getValue(), 0.0);
        final Double maxValue = sample.getMaximum();
        passed = maxValue != null;
        maxLux = Helpers.firstNonNull(maxValue, 100.0);
        final Double slopeValue = sample.getSlope();
        hasSlope = slopeValue != null;
        slope = Helpers.firstNonNull(slopeValue, 1.8);
        lastLux = Helpers.firstNonNull(sample.getLastValue(), 0.0);
        final Double minThresholdValue = sample.getMinThreshold();
        hasAmbient = minThresholdValue != null;
        minThreshold = Helpers.firstNonNull(minThresholdValue, 0.01);
        // A missing offset keeps the current one instead of resetting to a default.
        offset = Helpers.firstNonNull(sample.getOffset(), offset);
        this.sample = sample;
    }

    /**
     * A null clears the smoother by calling reset; otherwise the value is folded into the running
     * estimate.
     */
    synchronized void setLastValue(Double lastValue) {
        if (lastValue != null) {
            this.altSmoother.update(lastValue);
        } else {
            this.altSmoother.reset();
        }
    }

    /**
     * Null leaves the offset unchanged.
     */
    synchronized void setOffset(Float offset) {
        if (offset != null) {
            this.offset = offset;
        }
    }

    synchronized void setCurve(Curve curve) {
        this.curve = curve;
    }

    /**
     * Captures formula inputs, both curve scores at 0.5 and the check results; sample fields are
     * null when no sample has been set.
     */
    private synchronized FrameStatsSummary buildResult() {
        return new FrameStatsSummary(
                offset,
                FormulaDefaults.defaults(),
                averageLux,
                getAmbient(),
                lux,
                computeScore(0.5),
                computeHScore(0.5),
                maxLux,
                passed,
                slope,
                hasSlope,
                getSmoothedValue(),
                getSlope(),
                minThreshold,
                hasAmbient,
                lastScore,
                getLux(),
                scoreBase,
                hasAmbientCheck,
                scoreOk,
                hasFront,
                ratio,
                updated,
                strictUpdated,
                lastLuxValue,
                sample != null ? sample.getLux1() : null,
                sample != null ? sample.getLux2() : null,
                sample != null ? sample.getLux3() : null,
                sample != null ? sample.getLux4() : null,
                sample != null ? sample.getLux5() : null,
                sample != null ? sample.getLux6() : null,
                sample != null ? sample.getLux7() : null,
                sample != null ? sample.getFlag1() : null,
                sample != null ? sample.getLux8() : null,
                sample != null ? sample.getLux9() : null,
                sample != null ? sample.getLux10() : null,
                sample != null ? sample.getLux11() : null,
                sample != null ? sample.getLux12() : null,
                sample != null ? sample.getFlag2() : null
        );
    }

    /**
     * Empty until calculate has produced a result; lines starting with "<-" read the LuxSource
     * live, the rest come from the last snapshot.
     */
    String describe() {
        if (result == null) {
            return "";
        }
        return TextUtils.join("\n", new String[]{
                "<- tc: " + luxSource.getTimeConstant(),
                "<- tf: " + luxSource.getFrameTime(),
                "<- tb: " + luxSource.getBias(),
                "<- sd: " + luxSource.getSampleDelta(),
                "<- ev: " + luxSource.getEvents(),
                "<- su: " + luxSource.getSum(),
                "<- sl: " + luxSource.getSlopeValue(),
                "<- cl: " + luxSource.getClamp(),
                "A = " + Describer.formatDecimal(result.fieldA),
                "F = " + Describer.formatDecimal(result.fieldF) + " z = " + Describer.formatDecimal(result.fieldZ),
                "a = " + Describer.formatDecimal(result.fieldLowerA),
                "c = " + Describer.formatDecimal(result.fieldC),
                "e = " + Describer.formatDecimal(result.fieldE),
                "h[o](0.5) = " + Describer.formatDecimal(result.fieldH) + " [" + Describer.formatDecimal(result.fieldHBracket) + "]",
                "i = " + Describer.formatDecimal(result.fieldI),
                "n = " + Describer.formatDecimal(result.fieldN),
                "s[o] = " + Describer.formatDecimal(result.fieldS) + " [" + Describer.formatDecimal(result.fieldSBracket) + "]",
                "t = " + Describer.formatDecimal(result.fieldT),
                "v[o] = " + Describer.formatDecimal(result.fieldV) + " [" + Describer.formatDecimal(result.fieldVBracket) + "]",
                "p = " + Describer.formatDecimal(result.fieldP),
                "ld = " + (result.paired ? 2 : 1),
                "-> tc = " + result.fieldTc + " tf = " + result.fieldTf + " tb = " + result.fieldTb + " sd = " + Describer.formatFormula(result.fieldSd) + " su = " + result.fieldSu + " sl = " + result.fieldSl
        });
    }
}
