/*
 * Suspending wrapper that only runs the fragment's crack step, without any navigation.
 */
package app.issue

suspend fun crackStepCoroutine(fragment: SelectDamageExteriorFragment) {
    fragment.crackStep()
}
