/*
 * Suspending helper that asks the fragment to report using the fixed type "All".
 */
package app.issue

suspend fun allReport(fragment: SelectDamageExteriorFragment) {
    fragment.reportWithType("All")
}
