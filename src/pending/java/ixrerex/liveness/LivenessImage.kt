/*
 * Pairs a captured frame with its pose data, which defaults to a new PoseData.
 */
package ixrerex.liveness

data class LivenessImage(
    val image: LivenessFrame,
    val poseEvent: PoseData = PoseData()
)
