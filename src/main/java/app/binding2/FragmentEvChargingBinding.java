/*
 * Binds the EV charging screen through the data binding base class without any expressions. The
 * constructor looks up each view by id from the root, builds the nested header holder, registers
 * itself on the root and requests a first pass. The dirty flag is the only binding state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it, each under
 * the binding's own lock.
 */
package app.binding2;

import sg.bravetor.booking.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_ev_charging. The layout has no binding expressions and no views read by id.
 */
public class FragmentEvChargingBinding extends ViewDataBinding {

    /**
     * Starts at -1, so the binding counts as pending from creation. The constructor's
     * invalidateAll then sets it to 1 until the first executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    /** The screen header include. */
    public static final class Header {
        public final android.widget.ImageView icon;
        public final android.widget.TextView title;

        /**
         * Both ids are looked up from the whole fragment root passed in, not from a separate
         * include root. findViewById returns the first view with that id anywhere below it, or
         * null if there is none.
         */
        Header(View root) {
            icon = root.findViewById(R.id.icon);
            title = root.findViewById(R.id.title);
        }
    }

    public final Header headerBinding;
    public final View stationLayout;
    public final android.widget.TextView homeChargeEventText;
    public final View tvEstimatedRangeUnit;
    public final android.widget.TextView averageChargingRateValueText;
    public final View tvEstimatedBatteryUnit;
    public final android.widget.TextView homeLotEvChargeInfo;
    public final android.widget.TextView slotNumberText;
    public final android.widget.TextView tagText;
    public final android.widget.ProgressBar slotProgressBar;
    public final View endCharging;
    public final View scrollView;
    /**
     * Written and read only through setViewModel and getViewModel. Neither setVariable nor
     * executeBindings touches it, so assigning it changes nothing on screen.
     */
    private app.charging.ChargingViewModel viewModel;

    public static FragmentEvChargingBinding bind(@NonNull View root) {
        return new FragmentEvChargingBinding(androidx.databinding.DataBindingUtil.getDefaultComponent(), root);
    }

    public void setViewModel(app.charging.ChargingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public app.charging.ChargingViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Each lookup yields null when the layout lacks that id. Clearing the root's tag and calling
     * setRootTag let the library find this binding from the root view later. invalidateAll marks
     * the binding dirty and asks for the first pass.
     */
    public FragmentEvChargingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 0);
        headerBinding = new Header(root);
        stationLayout = root.findViewById(R.id.stationLayout);
        homeChargeEventText = root.findViewById(R.id.homeChargeEventText);
        tvEstimatedRangeUnit = root.findViewById(R.id.tvEstimatedRangeUnit);
        averageChargingRateValueText = root.findViewById(R.id.averageChargingRateValueText);
        tvEstimatedBatteryUnit = root.findViewById(R.id.tvEstimatedBatteryUnit);
        homeLotEvChargeInfo = root.findViewById(R.id.homeLotEvChargeInfo);
        slotNumberText = root.findViewById(R.id.slotNumberText);
        tagText = root.findViewById(R.id.tagText);
        slotProgressBar = root.findViewById(R.id.slotProgressBar);
        endCharging = root.findViewById(R.id.endCharging);
        scrollView = root.findViewById(R.id.scrollView);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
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

    /**
     * Returns true for any variable id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
