package app.base

import androidx.annotation.LayoutRes
import app.ui2.BaseFragment2
import app.ui2.BaseViewModel

/**
 * Base of the map screens: a navigating screen (BaseFragment2) whose layout holds the map.
 */
abstract class BaseMapFragment<VM : BaseViewModel, E : Any> : BaseFragment2<VM, E> {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
