/*
 * Exposes a span's trace and span identifiers as strings, plus its baggage items.
 */
package tracing;

public interface SpanContext {
    String toTraceId();
    String toSpanId();
    Iterable baggageItems();
}
