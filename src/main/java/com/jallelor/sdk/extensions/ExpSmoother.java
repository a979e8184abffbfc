/*
 * Smooths a stream of readings with a weighting that decays with the wall-clock time between
 * updates. The first update, or the first after reset, takes the reading itself as the estimate.
 */
package com.jallelor.sdk.extensions;

import java.util.Date;

/**
 * Implements an exponentially time-weighted mean that provides a smoothed estimate over
 * time.
 */
public class ExpSmoother {

    private final double timeConstant;
    private Double estimate;
    private Double raw;
    private Date lastUpdate;

    public ExpSmoother(double tau) {
        timeConstant = tau;
    }

    public Double update(Double newValue) {
        long now = new Date().getTime();
        if (lastUpdate == null) store(newValue, newValue);
        else {
            long dt = now - lastUpdate.getTime();
            // Updates within the same millisecond return the current estimate and keep the earlier
            // raw value.
            if (dt == 0) return estimate;
            double dt_tau = (dt / 1000.0) / timeConstant;
            double a = Math.exp(-dt_tau);
            double b = (1 - a) / dt_tau;
            double c = 1 - b;
            double d = b - a;
            // The weights a, d and c sum to one; with dt of 1 s and a time constant of 1, they are
            // about 0.37, 0.26 and 0.37.
            double next = a * estimate + d * raw + c * newValue;
            store(next, newValue);
        }
        return estimate;
    }

    public void reset() {
        estimate = null;
        raw = null;
        lastUpdate = null;
    }

    private void store(double estimate, double newValue) {
        this.estimate = estimate;
        this.raw = newValue;
        lastUpdate = new Date();
    }

    public Double getEstimate() {
        return estimate;
    }
}
