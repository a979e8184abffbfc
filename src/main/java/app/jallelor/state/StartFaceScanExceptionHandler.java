/*
 * Acts as a coroutine exception handler tied to one CameraLoadingViewModel. An uncaught throwable
 * is logged under the tag setStartFaceScan with its stack trace, then a new ScanStateError is
 * offered through CameraLoadingViewModel.stateOf for that view model.
 */
package app.jallelor.state;

import android.util.Log;

import kotlinx.coroutines.CoroutineExceptionHandler;
import scanstate.CameraLoadingViewModel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class StartFaceScanExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final CameraLoadingViewModel viewModel;

    public StartFaceScanExceptionHandler(CoroutineExceptionHandler.Key key, CameraLoadingViewModel viewModel) {
        // key should be CoroutineExceptionHandler.Key so the coroutine context finds this element
        // as its handler.
        super(key);
        this.viewModel = viewModel;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        Log.e("setStartFaceScan", "exception: " + exception.getMessage(), exception);
        CameraLoadingViewModel.stateOf(this.viewModel).tryEmit(new ScanStateError());
    }
}
