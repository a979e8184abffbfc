/*
 * Fragment that gets its FragmentNavigator from the host activity and makes its root view ignore
 * touches while the window is obscured.
 */
package app.ui2

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.navigation2.FragmentNavigator

open class NavigatorFragment :
    Fragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    lateinit var navigator: FragmentNavigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is set only when the host context implements FragmentNavigator; otherwise
        // reading it throws UninitializedPropertyAccessException.
        if (context is FragmentNavigator) {
            navigator = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.filterTouchesWhenObscured = true

    }

}
