/*
 * Exposes one shared supplier object whose call always returns null.
 */
package app.flow2

private object NullSupplier: () -> Nothing? {
  override fun invoke(): Nothing? = null
}

internal fun nullSupplier(): () -> Nothing? = NullSupplier
