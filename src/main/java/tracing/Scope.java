/*
 * Closeable handle that a ScopeManager returns when it activates a span.
 */
package tracing;

import java.io.Closeable;

public interface Scope extends Closeable {
}
