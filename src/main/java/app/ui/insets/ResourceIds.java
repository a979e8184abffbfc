/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package app.ui.insets;

public abstract class ResourceIds {

   public static final int resourceId = 2131362616;
}
