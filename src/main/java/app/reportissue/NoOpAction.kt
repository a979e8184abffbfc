/*
 * A do-nothing function object, visible only within its declaring source.
 */
package app.reportissue

private object NoOpAction :
    () -> Unit {
    override fun invoke() {}
}
