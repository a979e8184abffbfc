/*
 * Groups the flows that drive the session screen (renderer, camera, orientation, guided-prompt and
 * live-animate view state, actions, events and debug output) into one object behind the session
 * view state source.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.source.SessionViewStateSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps no state of its own: each constructor flow is exposed as it is. Flows passed as mutable
 * types, such as the orientations, renderer FPS and the view event flows, can be written by
 * holders of this object; the read-only StateFlow and SharedFlow ones can only be observed.
 */
class SessionViewState(
    override val sessionOptionsUI: SessionOptions.Ui,
    override val rendererTexture: MutableSharedFlow<OESTexture>,
    override val cameraInfo: StateFlow<CameraInfo?>,
    override val cameraPreviewSize: StateFlow<Int>,
    override val rendererHeight: MutableSharedFlow<Unit>,
    override val claimResponse: StateFlow<ClaimResponse?>,
    override val displayOrientation: MutableStateFlow<DisplayOrientation>,
    override val relativeOrientation: MutableStateFlow<DisplayOrientation>,
    override val rendererFPS: MutableStateFlow<Int>,
    override val rendererDisplay: MutableStateFlow<Display>,
    override val cropRectLA: SharedFlow<VisageCropResult>,
    override val gpaViewState: StateFlow<GuidedPromptsViewModel.State>,
    override val laViewState: StateFlow<LiveAnimateViewModel.State>,
    override val gpaViewEvents: MutableSharedFlow<GuidedPromptsViewModel.Event>,
    override val gpaViewActions: SharedFlow<GPAViewActions>,
    override val gpaViewFlashWithColor: SharedFlow<Event.FlashWithColor>,
    override val laViewActions: SharedFlow<SignedNonce>,
    override val laProcessProgress: SharedFlow<Float>,
    override val viewActions: SharedFlow<ViewAction>,
    override val viewEvents: MutableSharedFlow<SessionViewModel.Event>,
    override val debugReport: StateFlow<DebugReportViewModel.State?>,
    override val gpaDebugImages: StateFlow<ProcessingServerDebugImages?>
) : SessionViewStateSource
