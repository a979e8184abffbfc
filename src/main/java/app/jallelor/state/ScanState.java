/*
 * Abstract base type for the scan states; it declares no members.
 */
package app.jallelor.state;

public abstract class ScanState {

}
