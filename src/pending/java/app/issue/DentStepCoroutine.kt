/*
 * Suspending wrapper that only runs the fragment's dent step, without any navigation.
 */
package app.issue

suspend fun dentStepCoroutine(fragment: SelectDamageExteriorFragment) {
    fragment.dentStep()
}
