/*
 * Adapts DetailViewBinding.bind into a singleton View-to-binding function, so it can be passed
 * wherever a Function1 is expected.
 */
package cardetails

import android.view.View
import app.databinding.DetailViewBinding

object BindingFunction: Function1<View, DetailViewBinding> {
    open fun bindView(p0: View): DetailViewBinding {
        return DetailViewBinding.bind(p0)
    }

    override operator fun invoke(p0: View): DetailViewBinding {
        return bindView(p0)
    }
}
