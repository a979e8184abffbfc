package app.carpark.state;

/** Binding variable ids read by the binding classes. */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int presenter = 1;
    public static final int viewModel = 2;

    private BindingVariables() {
    }
}
