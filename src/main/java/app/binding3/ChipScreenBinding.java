/*
 * Declares the data-binding base for the chip screen: twelve final view fields, each assigned once
 * by the constructor, plus the mutable callBack. Callers obtain an instance through bind, which
 * builds the binding for LayoutIds.chipScreen through ViewDataBinding.bind and casts it to this
 * type.
 */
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
 * Data-binding base for the cigaretteChips screen. The Impl subclass fills these fields by slot index from
 * the mapped views.
 */
public abstract class ChipScreenBinding extends ViewDataBinding {
    @NonNull
    public final Chip cigaretteChips;

    @NonNull
    public final ChipGroup chipGroupCleanlinessIssue;

    @NonNull
    public final Chip othersChips;

    @NonNull
    public final Chip petfurChips;

    @NonNull
    public final Chip rubbishChips;

    @NonNull
    public final Chip stainsChips;

    /**
     * Hosts Jetpack Compose content inside this view-based layout.
     */
    @NonNull
    public final ComposeView composeView;

    /** The screen that handles the layout's clicks (the data-binding variable callBack). */
    @Nullable
    public Object callBack;

    @NonNull
    public final ImageView btnSubmit;

    @NonNull
    public final LinearLayout layoutBody;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding to size its observed-field tracking; the view
     * arguments are stored as given, without checks.
     */
    protected ChipScreenBinding(Object bindingComponent, View root, int localFieldCount, Chip cigaretteChips, ChipGroup chipGroupCleanlinessIssue, Chip othersChips, Chip petfurChips, Chip rubbishChips, Chip stainsChips, ComposeView composeView, ImageView btnSubmit, LinearLayout layoutBody, ConstraintLayout layoutRoot, ScrollView scrollView, TextView titleText) {

        super(bindingComponent, root, localFieldCount);
        this.cigaretteChips = cigaretteChips;
        this.chipGroupCleanlinessIssue = chipGroupCleanlinessIssue;
        this.othersChips = othersChips;
        this.petfurChips = petfurChips;
        this.rubbishChips = rubbishChips;
        this.stainsChips = stainsChips;
        this.composeView = composeView;
        this.btnSubmit = btnSubmit;
        this.layoutBody = layoutBody;
        this.layoutRoot = layoutRoot;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    @NonNull

    public static ChipScreenBinding bind(@NonNull View inflater) {
        DataBindingUtil.getDefaultComponent();
        return bind(inflater, null);
    }

    @NonNull
    public static ChipScreenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of the chipScreen layout. The binding produced for
        // that layout id must be a ChipScreenBinding subclass, such as ChipScreenBindingImpl, for
        // the cast to succeed.
        return (ChipScreenBinding)ViewDataBinding.bind(component, view, LayoutIds.chipScreen);
    }

}
