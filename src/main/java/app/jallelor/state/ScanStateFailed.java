/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateFailed extends ScanState {
    public static final ScanStateFailed INSTANCE = new ScanStateFailed();
}
