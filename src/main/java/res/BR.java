package res;

/** Binding variable ids read by the binding classes. */
public final class BR {
    public static final int all = 0;
    public static final int viewModel = 2;

    private BR() {
    }
}
