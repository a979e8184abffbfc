/*
 * A do-nothing function object, visible only within its declaring source.
 */
package app.reportissue

private object NoOpRunnable :
    () -> Unit {
    override fun invoke() {}
}
