/*
 * Records the flash-light tap, refreshes the vehicle status, and on any refresh value shows a
 * short toast and asks the view model to start the hazard lights.
 */
package booking.detail

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class FlashLightsCoroutine(val fragment: BookingDetailFragment) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        this.fragment.trackFlashLightTap();
        // Calling getOrNull turns a failed refresh into null, so a failure skips both the toast
        // and the hazard-light request.
        val result: Boolean? = this.fragment.viewModel.refreshVehicleStatus().getOrNull()?.let { it.hazardsIsOn == true };
        // Any non-null refresh result lets the hazard lights start
        val shouldProceedToFlashLights: Boolean = result == true || result == false;
        if (shouldProceedToFlashLights) {
            Toast.makeText(this.fragment.context, "Flashing lights", Toast.LENGTH_SHORT).show();
            this.fragment.viewModel.startHazardLights();
        }
    }
}
