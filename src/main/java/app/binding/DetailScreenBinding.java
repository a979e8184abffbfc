/*
 * Holds every view of a detail screen as a public final field: nine icons, nine labels, four rows,
 * five sections, a content layout, a button and four included sub-layouts. Subclasses resolve the
 * views and pass them through the single constructor, which forwards the component, root and
 * observable field count to ViewDataBinding and then stores each view. The included bindings are
 * the only fields that may be null.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Subclasses supply each view already resolved, so the set of views is fixed for the binding's
 * lifetime and nothing here looks views up.
 */
public abstract class DetailScreenBinding extends ViewDataBinding {


    @NonNull
    public final Button button;

    /**
     * The icons are filled in the order the subclass passes them; in DetailScreenBindingImpl
     * imageIcon1 is the view with id image, while imageIcon2 to imageIcon9 use the image_icon ids.
     */
    @NonNull
    public final ImageView imageIcon1;

    @NonNull
    public final ImageView imageIcon2;

    @NonNull
    public final ImageView imageIcon3;

    @NonNull
    public final ImageView imageIcon4;

    @NonNull
    public final ImageView imageIcon5;

    @NonNull
    public final ImageView imageIcon6;

    @NonNull
    public final ImageView imageIcon7;

    @NonNull
    public final ImageView imageIcon8;

    @NonNull
    public final ImageView imageIcon9;

    /**
     * DetailScreenBindingImpl passes null for any include view that mapBindings did not find, so
     * callers must check these four fields before use.
     */
    @Nullable
    public final IncludedLayoutBinding includedBinding1;

    @Nullable
    public final IncludedLayoutBinding includedBinding2;

    @Nullable
    public final IncludedLayoutBinding includedBinding3;

    @Nullable
    public final IncludedLayoutBinding includedBinding4;

    /**
     * sectionLayout1 is found by id, while sections 2 to 5 have no entry in the implementation's
     * id map and fill slots 1 to 4 from view tags.
     */
    @NonNull
    public final LinearLayout sectionLayout1;

    @NonNull
    public final LinearLayout sectionLayout2;

    @NonNull
    public final LinearLayout sectionLayout3;

    @NonNull
    public final LinearLayout sectionLayout4;

    @NonNull
    public final LinearLayout sectionLayout5;

    /**
     * Filled from the view with id content_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The rows come from the row_layout ids in order 1 to 4.
     */
    @NonNull
    public final RelativeLayout rowLayout1;

    @NonNull
    public final RelativeLayout rowLayout2;

    @NonNull
    public final RelativeLayout rowLayout3;

    @NonNull
    public final RelativeLayout rowLayout4;

    /**
     * Labels 1 to 8 come from the text_label ids in DetailScreenBindingImpl, but textLabel9 is the
     * view with id subtitle_text.
     */
    @NonNull
    public final TextView textLabel1;

    @NonNull
    public final TextView textLabel2;

    @NonNull
    public final TextView textLabel3;

    @NonNull
    public final TextView textLabel4;

    @NonNull
    public final TextView textLabel5;

    @NonNull
    public final TextView textLabel6;

    @NonNull
    public final TextView textLabel7;

    @NonNull
    public final TextView textLabel8;

    @NonNull
    public final TextView textLabel9;

    /**
     * The parameter order must match the casts in DetailScreenBindingImpl; many arguments share a
     * type, so swapping two of the same type would still compile but bind the wrong views.
     */
    protected DetailScreenBinding(Object bindingComponent, View root, int localFieldCount
            , Button button
            , ImageView imageIcon1
            , ImageView imageIcon2
            , ImageView imageIcon3
            , ImageView imageIcon4
            , ImageView imageIcon5
            , ImageView imageIcon6
            , ImageView imageIcon7
            , ImageView imageIcon8
            , ImageView imageIcon9
            , IncludedLayoutBinding includedBinding1
            , IncludedLayoutBinding includedBinding2
            , IncludedLayoutBinding includedBinding3
            , IncludedLayoutBinding includedBinding4
            , LinearLayout sectionLayout1
            , LinearLayout sectionLayout2
            , LinearLayout sectionLayout3
            , LinearLayout sectionLayout4
            , LinearLayout sectionLayout5
            , ConstraintLayout contentLayout
            , RelativeLayout rowLayout1
            , RelativeLayout rowLayout2
            , RelativeLayout rowLayout3
            , RelativeLayout rowLayout4
            , TextView textLabel1
            , TextView textLabel2
            , TextView textLabel3
            , TextView textLabel4
            , TextView textLabel5
            , TextView textLabel6
            , TextView textLabel7
            , TextView textLabel8
            , TextView textLabel9
    ) {
        // localFieldCount is the number of observable fields ViewDataBinding tracks for this
        // binding; the implementation passes 0.
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.imageIcon1 = imageIcon1;
        this.imageIcon2 = imageIcon2;
        this.imageIcon3 = imageIcon3;
        this.imageIcon4 = imageIcon4;
        this.imageIcon5 = imageIcon5;
        this.imageIcon6 = imageIcon6;
        this.imageIcon7 = imageIcon7;
        this.imageIcon8 = imageIcon8;
        this.imageIcon9 = imageIcon9;
        this.includedBinding1 = includedBinding1;
        this.includedBinding2 = includedBinding2;
        this.includedBinding3 = includedBinding3;
        this.includedBinding4 = includedBinding4;
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
        this.sectionLayout4 = sectionLayout4;
        this.sectionLayout5 = sectionLayout5;
        this.contentLayout = contentLayout;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.textLabel1 = textLabel1;
        this.textLabel2 = textLabel2;
        this.textLabel3 = textLabel3;
        this.textLabel4 = textLabel4;
        this.textLabel5 = textLabel5;
        this.textLabel6 = textLabel6;
        this.textLabel7 = textLabel7;
        this.textLabel8 = textLabel8;
        this.textLabel9 = textLabel9;
    }
}
