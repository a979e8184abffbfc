package app.ui2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import permission.PermissionCallback

abstract class BaseActivity<VM : BaseViewModel, E> : AppCompatActivity() {

    abstract fun provideViewModel(): VM
    abstract fun handleActionResult(
        permissions: Array<String>,
        callback: PermissionCallback?,
        rationalMessage: String
    ): Boolean


    abstract fun renderEvent(event: E)


    /** Shows a message; does nothing by default.
     * @param message the message
     * @param resLenShort the length flag of this message
     ************************************************************************************************/
    open fun showMessage(message: String, resLenShort: Int?) {
    }


    /** Called when loading status changes; does nothing by default.
     * @param loading true while loading
     ************************************************************************************************/
    open fun onLoadingChanged(loading: Boolean) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Launched once per activity instance in onCreate; getViewModel() is called again on every
        // restart.
        this.lifecycleScope.launch {
            // The collector is cancelled when the activity drops below STARTED and starts again on
            // the next start, so renderEvent runs only while visible.
            this@BaseActivity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                provideViewModel().eventFlow<E>().collect { event ->
                    renderEvent(event)
                }
            }
        }
    }
}
