/*
 * Holds one feature check, isSupported, which always returns true.
 */
package app.hilt.fragment;

public abstract class Flags {

    public static boolean isSupported ()
    {
        return true;
    }
}
