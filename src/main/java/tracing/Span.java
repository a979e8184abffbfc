/*
 * A traced operation: chainable setters add tags and log fields, then finish is called.
 */
package tracing;

import java.util.Map;

public interface Span {
    SpanContext context();
    Span setTag(String key, String value);
    Span setTag(String key, Number value);
    Span log(Map<String, ?> fields);
    void finish();
}
