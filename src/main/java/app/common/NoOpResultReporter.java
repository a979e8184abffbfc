/*
 * Declares no members, so every ResultReporter method it offers comes from that interface's
 * defaults.
 */
package app.common;

public final class NoOpResultReporter implements ResultReporter {
}
