/*
 * Callback for a state change carrying a success flag, and for a reset.
 */
package app.common;

public interface StateListener {
    void onStateChanged(boolean success);
    void onReset();
}
