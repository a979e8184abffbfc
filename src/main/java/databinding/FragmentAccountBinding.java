/*
 * Abstract data binding base for fragment_account. bind resolves a view through the data binding
 * component for the account layout id and casts the result to this type. The concrete subclass
 * stores the view model through setViewModel, and getViewModel only reads that slot.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.AccountLayoutIds;
import account.AccountViewModel;

/**
 * Holds the views of fragment_account: the Compose content, the account-status notice and the app
 * version, plus the view model slot. The account module's mapper creates
 * accountbinding.AccountBindingImpl for this layout.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RelativeLayout rlPendingNotice;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvNoticeBody;

    @NonNull
    public final TextView tvNoticeTitle;

    /**
     * Null until setViewModel stores a value; protected so the subclass can write it.
     */
    @Nullable
    protected AccountViewModel mViewModel;

    protected FragmentAccountBinding(Object obj, View view, int localFieldCount, ComposeView composeView,
            RelativeLayout rlPendingNotice, TextView tvAppVersion, TextView tvNoticeBody, TextView tvNoticeTitle) {
        super(obj, view, localFieldCount);
        this.composeView = composeView;
        this.rlPendingNotice = rlPendingNotice;
        this.tvAppVersion = tvAppVersion;
        this.tvNoticeBody = tvNoticeBody;
        this.tvNoticeTitle = tvNoticeTitle;
    }

    public abstract void setViewModel(@Nullable AccountViewModel viewModel);

    @Nullable
    public AccountViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View view) {
        // Uses the default binding component set on DataBindingUtil, which is null if none was
        // set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for this layout id is not a
        // FragmentAccountBinding.
        return (FragmentAccountBinding) ViewDataBinding.bind(component, view, AccountLayoutIds.ACCOUNT);
    }
}
