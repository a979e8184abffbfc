/*
 * Holds a fixed-length vector of doubles and offers component-wise arithmetic on it. Each
 * operation builds and returns a new vector and leaves both operands unchanged, so instances act
 * as values once constructed. The binary operations and clamp first check that the dimensions
 * match and throw IllegalArgumentException otherwise.
 */
package com.jallelor.sdk.extensions;

public class DoubleVector {
    
    private final int dimension;
    private double[] values;
    
    public DoubleVector(int dimension) {
        this.dimension = dimension;
        this.values = new double[dimension];
    }
    
    /**
     * Copies the arguments element by element, so later writes to an array passed as the varargs
     * do not reach this vector.
     */
    public DoubleVector(double... args) {
        this.dimension = args.length;
        this.values = new double[dimension];
        for (int i=0; i<dimension; i++) this.values[i] = args[i];
    }
    
    public int getDimension() {
        return dimension;
    }
    
    public DoubleVector componentMin(DoubleVector other) {
        if (this.getDimension() != other.getDimension()) throw new IllegalArgumentException("dimensions disagree");
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) result.values[i] = Math.min(other.values[i], this.values[i]);
        return result;
    }

    public DoubleVector componentMax(DoubleVector other) {
        if (this.getDimension() != other.getDimension()) throw new IllegalArgumentException("dimensions disagree");
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) result.values[i] = Math.max(other.values[i], this.values[i]);
        return result;
    }
    
    /**
     * Limits each component to its own range taken from min and max through Helpers.clampDouble;
     * for example (5, -1) clamped between (0, 0) and (3, 3) gives (3, 0).
     */
    public DoubleVector clamp(DoubleVector min, DoubleVector max) {
        if (this.getDimension() != min.getDimension()
                || this.getDimension() != max.getDimension()) {
            throw new IllegalArgumentException("dimensions disagree");
        }
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) {
            result.values[i] = Helpers.clampDouble(this.values[i], min.values[i], max.values[i]);
        }
        return result;
    }
    
    /**
     * Needs no dimension check because it only multiplies each component by k.
     */
    public DoubleVector scale(double k) {
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) result.values[i] = this.values[i] * k;
        return result;
    }
    
    /**
     * Euclidean length, the square root of the sum of squared components, so (3, 4) gives 5.
     */
    public double norm() {
        double acc = 0;
        for (int i=0; i<dimension; i++) {
            double v = this.values[i];
            acc += v * v;
        }
        return Math.sqrt(acc);
    }
    
    public DoubleVector subtract(DoubleVector other) {
        if (this.getDimension() != other.getDimension()) throw new IllegalArgumentException("dimensions disagree");
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) result.values[i] = this.values[i] - other.values[i];
        return result;
    }
    
    public double dot(DoubleVector other) {
        if (this.getDimension() != other.getDimension()) throw new IllegalArgumentException("dimensions disagree");
        double acc = 0;
        for (int i=0; i<dimension; i++) acc += this.values[i] * other.values[i];
        return acc;
    }
    
    /**
     * Component-wise product, not a dot product: (1, 2) times (3, 4) gives (3, 8), while dot gives
     * the scalar sum 11.
     */
    public DoubleVector multiply(DoubleVector other) {
        if (this.getDimension() != other.getDimension()) throw new IllegalArgumentException("dimensions disagree");
        DoubleVector result = new DoubleVector(dimension);
        for (int i=0; i<dimension; i++) result.values[i] = other.values[i] * this.values[i];
        return result;
    }
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        for (int i=0; i<dimension; i++) {
            sb.append(values[i]);
            if (i < dimension - 1) sb.append(", ");
        }
        sb.append(')');
        return sb.toString();
    }
    
}
