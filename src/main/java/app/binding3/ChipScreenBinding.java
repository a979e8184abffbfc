package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import reportissue.ui2.LayoutIds;

/**
 * Data-binding base for the chip screen. The Impl subclass fills these fields by slot index from
 * the mapped views.
 */
public abstract class ChipScreenBinding extends ViewDataBinding {
    @NonNull
    public final Chip chip;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip chip2;

    @NonNull
    public final Chip chip3;

    @NonNull
    public final Chip chip4;

    @NonNull
    public final Chip chip5;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout layoutBody;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    protected ChipScreenBinding(Object bindingComponent, View root, int localFieldCount, Chip chip, ChipGroup chipGroup, Chip chip2, Chip chip3, Chip chip4, Chip chip5, ComposeView composeView, ImageView imageView, LinearLayout layoutBody, ConstraintLayout layoutRoot, ScrollView scrollView, TextView titleText) {

        super(bindingComponent, root, localFieldCount);
        this.chip = chip;
        this.chipGroup = chipGroup;
        this.chip2 = chip2;
        this.chip3 = chip3;
        this.chip4 = chip4;
        this.chip5 = chip5;
        this.composeView = composeView;
        this.imageView = imageView;
        this.layoutBody = layoutBody;
        this.layoutRoot = layoutRoot;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    /**
     * Takes an existing view rather than an inflater. The default component is read but not passed
     * on, so bind receives null.
     */
    @NonNull

    public static ChipScreenBinding inflate(@NonNull View inflater) {
        DataBindingUtil.getDefaultComponent();
        return bind(inflater, null);
    }

    /**
     * Binds against LayoutIds.chipScreen, and the result is cast to this type.
     */
    @NonNull
    public static ChipScreenBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChipScreenBinding)ViewDataBinding.bind(component, view, LayoutIds.chipScreen);
    }

}
