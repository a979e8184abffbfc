/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateIdle extends ScanState {
    public static final ScanStateIdle INSTANCE = new ScanStateIdle();
}
