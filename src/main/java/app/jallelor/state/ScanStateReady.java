/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateReady extends ScanState {
    public static final ScanStateReady INSTANCE = new ScanStateReady();
}
