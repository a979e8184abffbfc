/*
 * Activates spans into closeable scopes and reports the active span. One overload takes a
 * finishSpanOnClose flag.
 */
package tracing;

public interface ScopeManager {
    Scope activate(Span span);
    Scope activate(Span span, boolean finishSpanOnClose);
    Span activeSpan();
}
