/*
 * Builds a closed outline of four cubic curves, spanning 0 to 300 across and 0 to 400 down at
 * scale 1, scaled and shifted by the stored scale and offset, and samples points along it. getPath
 * rebuilds the outline from the current state on every call. getPosition reads a PathMeasure
 * created from getPath on its first use, so setScale and setOffset must come before the first
 * getPosition call for positions to reflect them.
 */
package com.jallelor.sdk.graphics

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

internal class ScalableShapePath {

    private val offset = PointF(0f, 0f)
    private var scale: Float = 1f

    // Measured once, from the path as it is on first use
    private val measure by lazy {
        PathMeasure(getPath(), true)
    }

    fun setOffset(x: Float, y: Float) {
        offset.set(x, y)
    }

    /**
     * Reports empty only when the offset is at the origin, as after setOffset(0f, 0f); the scale
     * plays no part.
     */
    fun isEmpty(): Boolean {
        return offset.length() == 0f
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun getPath(): Path {
        return buildPath(scale, offset.x, offset.y)
    }

    // Point lying at the given fraction of the path's length
    fun getPosition(fraction: Float): FloatArray {
        val pos = floatArrayOf(0f, 0f)
        // With a fraction of 0.5 and a measured length of 1000, this asks for the point 500 units
        // along the path, counted from the moveTo start point.
        measure.getPosTan(fraction * measure.length, pos, null)
        return pos
    }

    // Closed outline of four cubic segments, scaled by s and shifted by the offset
    private fun buildPath(s: Float, xOffset: Float, yOffset: Float) = Path().apply {
        // Each coordinate is the base value times s plus the offset: with s = 2 and offset (10,
        // 5), the start point (150, 0) becomes (310, 5).
        moveTo((0f + 150f) * s + xOffset, (0f + 0f) * s + yOffset)
        cubicTo(
            (0f + 273.57f) * s + xOffset,
            (0f + 0f) * s + yOffset,
            (0f + 300f) * s + xOffset,
            (0f + 83.12f) * s + yOffset,
            (0f + 300f) * s + xOffset,
            (0f + 190.4f) * s + yOffset
        )
        cubicTo(
            (0f + 300f) * s + xOffset,
            (0f + 295.52f) * s + yOffset,
            (0f + 245.49f) * s + xOffset,
            (0f + 400f) * s + yOffset,
            (0f + 150f) * s + xOffset,
            (0f + 400f) * s + yOffset
        )
        cubicTo(
            (0f + 54.51f) * s + xOffset,
            (0f + 400f) * s + yOffset,
            (0f + 0f) * s + xOffset,
            (0f + 297.68f) * s + yOffset,
            (0f + 0f) * s + xOffset,
            (0f + 190.4f) * s + yOffset
        )
        cubicTo(
            (0f + 0f) * s + xOffset,
            (0f + 83.12f) * s + yOffset,
            (0f + 26.43f) * s + xOffset,
            (0f + 0f) * s + yOffset,
            (0f + 150f) * s + xOffset,
            (0f + 0f) * s + yOffset
        )
    }
}
