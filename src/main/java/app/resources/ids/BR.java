package app.resources.ids;

/** Binding variable ids read by the binding classes. */
public final class BR {
    public static final int _all = 0;

    private BR() {
    }
}
