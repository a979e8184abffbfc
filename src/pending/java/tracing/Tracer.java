/*
 * Builds spans by operation name, optionally as children of a parent context. It injects span
 * contexts into carriers and extracts them in a given format, and exposes the active span.
 */
package tracing;

import java.io.Closeable;

public interface Tracer extends Closeable {

    SpanBuilder buildSpan(String operationName);
    void inject(SpanContext spanContext, Ca.a_2 format, Object carrier);
    SpanContext extract(Ca.a_2 format, Object carrier);
    Span activeSpan();

    @Override
    void close();

    interface SpanBuilder {

        SpanBuilder asChildOf(SpanContext parent);
        Span start();
    }
}
