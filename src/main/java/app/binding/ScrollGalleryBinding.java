/*
 * Holds the views of layout R.layout.fragment_car_park_photo: an image, a RelativeLayout
 * container, a ScrollGalleryView and a title. Subclasses pass the views in through the
 * constructor. The static bind asks ViewDataBinding to build the binding for that layout id and
 * narrows the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import sg.bravetor.booking.R;

public abstract class ScrollGalleryBinding extends ViewDataBinding {


    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ScrollGalleryView gallery;

    @NonNull
    public final TextView title;

    /**
     * The argument order image, container, gallery, title must match the casts in
     * ScrollGalleryBindingImpl.
     */
    protected ScrollGalleryBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView image
            , RelativeLayout container
            , ScrollGalleryView gallery
            , TextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.container = container;
        this.gallery = gallery;
        this.title = title;
    }

    /**
     * Works on an already inflated view, binding it with a null component.
     */
    @NonNull
    public static ScrollGalleryBinding inflate(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static ScrollGalleryBinding bind(@NonNull View view, Object component) {
        // The cast relies on ViewDataBinding returning the concrete binding it registered for this
        // layout id.
        return (ScrollGalleryBinding) bind(component, view, R.layout.fragment_car_park_photo);
    }

}
