package app.resources.ids;

/**
 * Generated resource id.
 */
public abstract class ResourceIds {
    /**
     * This is a compile-time constant: dependent classes inline it and must be recompiled after a
     * change.
     */
    public static final int RESOURCE_ID = 2131166158;
}
