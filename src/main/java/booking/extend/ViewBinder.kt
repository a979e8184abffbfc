/*
 * Binds an already inflated View to ScheduleBinding using the data binding default component.
 */
package booking.extend

import android.view.View
import app.databinding.ScheduleBinding

internal object ViewBinder : (View) -> ScheduleBinding {
    override fun invoke(p1: View): ScheduleBinding = ScheduleBinding(androidx.databinding.DataBindingUtil.getDefaultComponent(), p1)
}
