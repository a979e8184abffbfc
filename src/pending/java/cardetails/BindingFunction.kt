package cardetails

import android.view.View
import sg.bravetor.book.databinding.FragmentCarDetailsBinding

/**
 * Single shared binder that turns the fragment's root view into its generated binding.
 */
object BindingFunction: Function1<View, FragmentCarDetailsBinding> {
    open fun bindView(p0: View): FragmentCarDetailsBinding {
        return FragmentCarDetailsBinding.bind(p0)
    }

    override operator fun invoke(p0: View): FragmentCarDetailsBinding {
        return bindView(p0)
    }
}
