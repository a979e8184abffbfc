package app.common;

/**
 * What the entry screens are handed to report a flow's result to; NoOpResultReporter is the
 * implementation the app binds, and it reports nothing.
 */
public interface ResultReporter {
}
