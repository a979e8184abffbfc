/*
 * Suspending wrapper that only runs the fragment's scratch step, without any navigation.
 */
package app.issue

suspend fun scratchStepCoroutine(fragment: SelectDamageExteriorFragment) {
    fragment.scratchStep()
}
