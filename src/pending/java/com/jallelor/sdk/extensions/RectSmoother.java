/*
 * Smooths a rectangle's four edges over time, each with its own ExpSmoother sharing one time
 * constant. Each update feeds the rectangle's edges in and copies the new estimates into the
 * public fields, which toRectF turns back into a RectF.
 */
package com.jallelor.sdk.extensions;

import android.graphics.RectF;

public class RectSmoother {

    private final ExpSmoother topSmoother, leftSmoother, rightSmoother, bottomSmoother;

    /**
     * Hold the estimates from the most recent update, and stay at zero until the first one.
     */
    public double top, left, right, bottom;

    public RectSmoother(double tau) {
        leftSmoother = new ExpSmoother(tau);
        topSmoother = new ExpSmoother(tau);
        rightSmoother = new ExpSmoother(tau);
        bottomSmoother = new ExpSmoother(tau);
    }

    public void update(RectF rect) {
        leftSmoother.update(com.jallelor.sdk.utils.FloatDoubleConverter.toDouble(rect.left));
        left = leftSmoother.getEstimate();

        topSmoother.update(com.jallelor.sdk.utils.FloatDoubleConverter.toDouble(rect.top));
        top = topSmoother.getEstimate();

        rightSmoother.update(com.jallelor.sdk.utils.FloatDoubleConverter.toDouble(rect.right));
        right = rightSmoother.getEstimate();

        bottomSmoother.update(com.jallelor.sdk.utils.FloatDoubleConverter.toDouble(rect.bottom));
        bottom = bottomSmoother.getEstimate();
    }

    public RectF toRectF() {
        return new RectF(com.jallelor.sdk.utils.FloatDoubleConverter.toFloat(left),
                com.jallelor.sdk.utils.FloatDoubleConverter.toFloat(top),
                com.jallelor.sdk.utils.FloatDoubleConverter.toFloat(right),
                com.jallelor.sdk.utils.FloatDoubleConverter.toFloat(bottom));
    }
    
    /**
     * Clears only the smoothers, so the next update takes that rectangle's edges as they are; the
     * public fields keep their old values until then.
     */
    public void reset() {
        leftSmoother.reset();
        topSmoother.reset();
        rightSmoother.reset();
        bottomSmoother.reset();
    }
}
