package app.navigation

import app.navigation2.FragmentNavigator

/**
 * Navigation calls made on a screen's behalf through its host's [FragmentNavigator].
 */
object NavigationHelper {

    fun popCurrent(navigator: FragmentNavigator) {
        navigator.popCurrent()
    }
}
