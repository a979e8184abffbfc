package dialog;

/** Binding variable ids under the names the binding classes read. */
public final class BindingConstants {
    public static final int ALL = res.BR.all;
    public static final int VIEW_MODEL = res.BR.viewModel;

    private BindingConstants() {
    }
}
