package ixrerex.liveness

import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.log.Log
import ixrerex.liveness.LivenessDistance.FaceDistance
import ixrerex.liveness.LivenessDistance.FaceDistance.FAR
import ixrerex.liveness.LivenessDistance.FaceDistance.NEAR
import kotlin.math.abs

/**
 * Classifies face ROI widths as near or far against edges derived from the preview width. The near
 * and far widths differ by the factor scale. steps must be nonzero once images are set.
 */
class LivenessDistanceCalculator(
    private val preview: Size,
    private val scale: Double,
    private val nearRatio: Double,
    private val farRatio: Double,
    private val steps: Int
) {
    /**
     * Example: preview width 480 and nearRatio 0.5 give nearEdge 240, with the fraction truncated.
     */
    private val nearEdge = (nearRatio * preview.width).toInt()
    private val farEdge = (farRatio * preview.width).toInt()

    private var nearImages: List<LivenessImage>? = null

    private var farImages: List<LivenessImage>? = null

    var firstDistance: FaceDistance? = null
        private set

    private var minNearWidth: Int? = null

    private var maxFarWidth: Int? = null

    /**
     * The minimal roi.width difference between near and far widths
     */
    private var nearToFarWidth: Int? = null

    private var transitionStep: Int? = null

    /**
     * Distance is classified as near based on the first distance.
     * If the first distance is NEAR, distance is classified as near if the roi width is between
     * farEdge * scale and nearEdge.
     * If the first distance is FAR, distance is classified as near if the roi width is
     * between maximal far roi width * scale and the nearEdge
     *
     * @param roi ROI to classify
     * @see FaceDistance.FAR
     * @see FaceDistance.NEAR
     * @see LivenessDistanceCalculator.firstDistance
     */
    fun isNear(roi: Int) = when (firstDistance) {
        // until excludes nearEdge, so a ROI exactly at nearEdge is not near.
        NEAR -> ((farEdge * scale).toInt() until nearEdge).also {
            Log.d(TAG, "Checking if ROI $roi is Near ($it)")
        }.contains(roi)
        // Stays false until far images are set.
        FAR -> maxFarImageWidth()?.let {
            ((it * scale).toInt() until nearEdge).also {
                Log.d(TAG, "Checking if ROI $roi is Near ($it)")
            }.contains(roi)
        } ?: false
        else -> let {
            Log.d(
                TAG,
                "First distance is set to ${firstDistance}, should be set before checking is the given ROI near or not"
            )
            false
        }
    }

    fun minNearWidth(): Int? = try {
        // ROIs without a rect count as Int.MAX_VALUE so they never win the minimum, and an empty
        // list yields null.
        nearImages?.minOf { image -> image.poseEvent.roi?.width() ?: Int.MAX_VALUE }
    } catch (e: NoSuchElementException) {
        null
    }

    /**
     * Returns the expected distance based on the first distance.
     * If the first distance is NEAR, the distance should be FAR
     * If the first distance is FAR, the distance should be NEAR
     *
     * @see FaceDistance.FAR
     * @see FaceDistance.NEAR
     * @see LivenessDistanceCalculator.firstDistance
     */
    fun currentDistance() = when (firstDistance) {
        NEAR -> FAR
        FAR -> NEAR
        else -> null
    }

    fun setFirstDistance(roi: Int) {
        // Picks whichever edge is closer; a tie goes to NEAR.
        firstDistance = if (abs(farEdge - roi) < abs(nearEdge - roi)) {
            Log.i(TAG, "First distance is set to FAR")
            FAR
        } else {
            Log.i(TAG, "First distance is set to NEAR")
            NEAR
        }
    }

    /**
     * Distance is classified as far based on the first distance.
     * If the first distance is NEAR, distance is classified as far if roi width is
     * between farEdge and minimal near roi width divided by scale
     * If the first distance is Far, distance is classified as far if
     * roi width is between farEdge and nearEdge divided by scale
     *
     * @param roi ROI to classify
     * @see FaceDistance.FAR
     * @see FaceDistance.NEAR
     * @see LivenessDistanceCalculator.firstDistance
     */
    fun isFar(roi: Int) = when (firstDistance) {
        // Stays false until near images are set.
        NEAR -> minNearWidth()?.let {
            (farEdge until (it / scale).toInt()).also {
                Log.d(TAG, "Checking if ROI $roi is far ($it)")
            }.contains(roi)
        } ?: false
        FAR -> (farEdge until (nearEdge / scale).toInt()).also {
            Log.d(TAG, "Checking if ROI $roi is far ($it)")
        }.contains(roi)
        else -> let {
            Log.d(
                TAG, "First distance is set to ${firstDistance}, should be set before checking is the given ROI far or not"
            )
            false
        }
    }

    fun isBelowFarEdge(roi: Int) = farEdge > roi

    fun isAboveNearEdge(roi: Int) = nearEdge < roi

    fun setNearImages(nearImages: List<LivenessImage>) {
        this.nearImages = nearImages
        minNearWidth = minNearWidth()
        minNearWidth?.let {
            // Example: minNearWidth 300, scale 1.5 and steps 4 give nearToFarWidth 100,
            // transitionStep 25 and maxFarWidth 200.
            val width = (it - (it / scale)).toInt()
            nearToFarWidth = width
            transitionStep = width / steps
        }
        nearToFarWidth?.let { maxFarWidth = minNearWidth?.minus(it) }

        Log.d(
            TAG,
            "Setting near images of ${nearImages.size}, " +
                    "minNearWidth=$minNearWidth, nearToFarWidth=$nearToFarWidth, transitionStep=$transitionStep, " +
                    "maxFarWidth=$maxFarWidth"
        )
    }

    fun setFarImages(farImages: List<LivenessImage>) {
        this.farImages = farImages
        maxFarWidth = maxFarImageWidth()
        maxFarWidth?.let {
            // Mirrors setNearImages: maxFarWidth 200 and scale 1.5 give nearToFarWidth 100 and
            // minNearWidth 300.
            val width = (it * scale - it).toInt()
            nearToFarWidth = width
            transitionStep = width / steps
        }
        nearToFarWidth?.let {
            minNearWidth = maxFarWidth?.plus(it)
        }

        Log.d(
            TAG,
            "Setting far images of ${farImages.size}, " +
                    "minNearWidth=$minNearWidth, nearToFarWidth=$nearToFarWidth, transitionStep=$transitionStep, " +
                    "maxFarWidth=$maxFarWidth"
        )
    }

    fun maxFarImageWidth(): Int? = try {
        // Missing ROIs count as 0 so they never win the maximum, and an empty list yields null.
        farImages?.maxOf { image -> image.poseEvent.roi?.width() ?: 0 }
    } catch (e: NoSuchElementException) {
        null
    }

    /**
     * True once the ROI has moved past the threshold for currentStep, away from the first
     * distance, without crossing the outer edge. Gives false while transitionStep is null, that
     * is, before any images are set.
     */
    fun isAtTransition(currentRoi: Int, currentStep: Int): Boolean =
        transitionStep?.run {
            when (firstDistance) {
                NEAR ->
                    minNearWidth?.let { minNearWidth ->
                        val transitionWidth = minNearWidth - currentStep * this
                        Log.d(TAG, "Transition width is $transitionWidth, current ROI width is $currentRoi")
                        transitionWidth > currentRoi && !isBelowFarEdge(currentRoi)
                    } ?: false
                FAR -> {
                    maxFarWidth?.let { maxFarWidth ->
                        val transitionWidth = maxFarWidth + currentStep * this
                        Log.d(TAG, "Transition width is $transitionWidth, current ROI width is $currentRoi")
                        transitionWidth < currentRoi && !isAboveNearEdge(currentRoi)
                    } ?: false
                }
                else -> let {
                    Log.d(TAG, "First distance is not set, cannot determine if is at transition distance")
                    false
                }
            }
        } ?: false

    private companion object {
        const val TAG = "LivenessDistanceCalculator"
    }
}
