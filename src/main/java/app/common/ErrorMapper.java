/*
 * Contract for turning a Throwable into an error report object or a message string.
 */
package app.common;

public interface ErrorMapper {
    app.ui3.GetgoError toReport(Throwable throwable);
    String toMessage(Throwable throwable);
}
