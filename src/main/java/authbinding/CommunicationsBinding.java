/*
 * A data binding for the communications settings screen. The constructor has mapBindings gather
 * the root's views with ids into a nine-slot array. It casts slots 1 to 3 to the header,
 * save-button and account-settings views and wraps slots 4 to 8 in SwitchSettingsBinding. The view
 * model is only stored, and a rebind only clears the dirty flag.
 */
package authbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.BaseSettingsBinding;
import app.ui.binding2.SwitchSettingsBinding;
import resources.AuthenticationLayoutIds;
import sg.bravetor.authentication.R;
import settings.communications.CommunicationsViewModel;

/**
 * Binding for fragment_communications: the header and save-button compose views, the account settings
 * button and the five item_setting_group sections. The layout has no binding expressions.
 */
public class CommunicationsBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; these slot numbers are
     * the indexes the private constructor reads, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.composeHeader, 1);
        sViewsWithIds.put(R.id.composeButton, 2);
        sViewsWithIds.put(R.id.btnAccountSettings, 3);
        sViewsWithIds.put(R.id.inclNewsPromo, 4);
        sViewsWithIds.put(R.id.inclWeeklyNews, 5);
        sViewsWithIds.put(R.id.inclFeedback, 6);
        sViewsWithIds.put(R.id.inclPersonalizeRewards, 7);
        sViewsWithIds.put(R.id.inclServiceUpdate, 8);
    }

    public final ComposeView composeHeader;
    public final ComposeView composeButton;
    public final Button btnAccountSettings;
    public final BaseSettingsBinding inclNewsPromo;
    public final BaseSettingsBinding inclWeeklyNews;
    public final BaseSettingsBinding inclFeedback;
    public final BaseSettingsBinding inclPersonalizeRewards;
    public final BaseSettingsBinding inclServiceUpdate;
    @Nullable
    protected CommunicationsViewModel mViewModel;

    private long mDirtyFlags = -1;

    public CommunicationsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count of 9 covers slots 0 to 8, the highest being 8 for inclServiceUpdate; a smaller
        // array would put the last reads out of range.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private CommunicationsBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] bindings) {
        super(component, root, 0);
        composeHeader = (ComposeView) bindings[1];
        composeButton = (ComposeView) bindings[2];
        btnAccountSettings = (Button) bindings[3];
        // Each included section root is wrapped in SwitchSettingsBinding, the type behind all five
        // BaseSettingsBinding fields.
        inclNewsPromo = new SwitchSettingsBinding(component, (View) bindings[4]);
        inclWeeklyNews = new SwitchSettingsBinding(component, (View) bindings[5]);
        inclFeedback = new SwitchSettingsBinding(component, (View) bindings[6]);
        inclPersonalizeRewards = new SwitchSettingsBinding(component, (View) bindings[7]);
        inclServiceUpdate = new SwitchSettingsBinding(component, (View) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind only after every field is assigned.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing observable is bound, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public static CommunicationsBinding bind(@NonNull View view) {
        // Looks the binding up through the framework with the FRAGMENT_COMMUNICATIONS layout id
        // and casts the result to this class.
        return (CommunicationsBinding) ViewDataBinding.bind(null, view, AuthenticationLayoutIds.FRAGMENT_COMMUNICATIONS);
    }

    /**
     * Only keeps the reference in mViewModel; it neither marks the binding dirty nor requests a
     * rebind.
     */
    public void setViewModel(@Nullable CommunicationsViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
