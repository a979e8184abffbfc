/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateCancelled extends ScanState {
    public static final ScanStateCancelled INSTANCE = new ScanStateCancelled();
}
