/*
 * A ScanState with no fields, exposed through a static INSTANCE.
 */
package app.jallelor.state;

public final class ScanStateSuccess extends ScanState {
    public static final ScanStateSuccess INSTANCE = new ScanStateSuccess();
}
