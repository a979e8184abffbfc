/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateCapturing extends ScanState {
    public static final ScanStateCapturing INSTANCE = new ScanStateCapturing();
}
