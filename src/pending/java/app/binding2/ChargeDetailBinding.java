/*
 * Declares the views of the charge-detail layout as public final fields, along with a
 * ChargingViewModel variable, for a data-binding subclass to fill in. The protected constructor
 * passes data and localFieldCount to ViewDataBinding and stores every view, including the included
 * header's LayoutCountryCodeBinding. bind looks up the binding for an inflated root by the
 * charge_detail layout id and casts it to this type; inflate only forwards to bind with no data.
 * How the model reaches the views is left to the subclass through setViewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.charging.ChargingViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import includes.LayoutCountryCodeBinding;
import res.LayoutIds;

public abstract class ChargeDetailBinding extends ViewDataBinding  {

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final ConstraintLayout priceLayout;

    @NonNull
    public final ConstraintLayout stationLayout;

    @NonNull
    public final ConstraintLayout connectorLayout;

    @NonNull
    public final ImageView stationIcon;

    @NonNull
    public final ImageView chargerIcon;

    @NonNull
    public final ImageView favoriteIcon;

    /**
     * Holds the included header as a LayoutCountryCodeBinding rather than as a View.
     */
    @NonNull
    public final LayoutCountryCodeBinding headerBinding;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView rateText;

    @NonNull
    public final TextView powerText;

    @NonNull
    public final TextView connectorText;

    @NonNull
    public final TextView availabilityText;

    /**
     * Typed as MaterialTextView, unlike the other text fields, so the subclass must pass a view of
     * that class here.
     */
    @NonNull
    public final MaterialTextView tagText;

    @NonNull
    public final TextView hoursText;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Protected so the subclass's setViewModel can keep the model here; this class itself neither
     * reads nor writes it.
     */
    protected ChargingViewModel viewModel;

    /**
     * Parameter order matches the field order, so a subclass passes its views in exactly this
     * sequence; data goes to ViewDataBinding as the binding component.
     */
    protected ChargeDetailBinding(
        Object data,
        @NonNull View root,
        int localFieldCount,
        @NonNull MaterialButton actionButton,
        @NonNull CircularProgressIndicator progressIndicator,
        @NonNull ConstraintLayout headerLayout,
        @NonNull ConstraintLayout infoLayout,
        @NonNull ConstraintLayout priceLayout,
        @NonNull ConstraintLayout stationLayout,
        @NonNull ConstraintLayout connectorLayout,
        @NonNull ImageView stationIcon,
        @NonNull ImageView chargerIcon,
        @NonNull ImageView favoriteIcon,
        @NonNull LayoutCountryCodeBinding headerBinding,
        @NonNull NestedScrollView scrollView,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView priceText,
        @NonNull TextView addressText,
        @NonNull TextView distanceText,
        @NonNull TextView rateText,
        @NonNull TextView powerText,
        @NonNull TextView connectorText,
        @NonNull TextView availabilityText,
        @NonNull MaterialTextView tagText,
        @NonNull TextView hoursText,
        @NonNull TextView phoneText,
        @NonNull ConstraintLayout bottomLayout
    ) {
        super(data, root, localFieldCount);
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.headerLayout = headerLayout;
        this.infoLayout = infoLayout;
        this.priceLayout = priceLayout;
        this.stationLayout = stationLayout;
        this.connectorLayout = connectorLayout;
        this.stationIcon = stationIcon;
        this.chargerIcon = chargerIcon;
        this.favoriteIcon = favoriteIcon;
        this.headerBinding = headerBinding;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.addressText = addressText;
        this.distanceText = distanceText;
        this.rateText = rateText;
        this.powerText = powerText;
        this.connectorText = connectorText;
        this.availabilityText = availabilityText;
        this.tagText = tagText;
        this.hoursText = hoursText;
        this.phoneText = phoneText;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Accepts null, so an implementation has to cope with an absent model.
     */
    public abstract void setViewModel(@Nullable ChargingViewModel viewModel);

    @NonNull
    public static ChargeDetailBinding inflate(@NonNull View root) {
        // The default component is fetched but not used; binding goes on without a component.
        DataBindingUtil.getDefaultComponent();
        // Nothing is inflated here: root must already be the charge-detail layout.
        return bind(root, null);
    }

    @NonNull
    public static ChargeDetailBinding bind(@NonNull View root, Object data) {
        // The binding found for the charge_detail layout id is cast to ChargeDetailBinding, so the
        // mapper must return a subclass of it for that id.
        return (ChargeDetailBinding)ViewDataBinding.bind(data, root, LayoutIds.charge_detail);
    }
}
