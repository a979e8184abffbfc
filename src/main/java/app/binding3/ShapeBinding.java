/*
 * Binds a ConstraintLayout root to three required children: a frame, a plain image view and a
 * Material ShapeableImageView. bind looks them up below the root in that order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import reportissue.ui2.BindingIds;

public final class ShapeBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final FrameLayout frameLayout;

    @NonNull public final ImageView imageView;

    @NonNull public final ShapeableImageView shapeImageView;

    private ShapeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull ShapeableImageView shapeImageView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.shapeImageView = shapeImageView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShapeBinding bind(@NonNull View rootView) {

        int id = BindingIds.shapeFrame;
        FrameLayout frameLayout;
        frameLayout = ViewBindings.findChildViewById(rootView, id);

        if (frameLayout != null) {
            id = BindingIds.shapeImage;
            ImageView imageView;
            imageView = ViewBindings.findChildViewById(rootView, id);

            if (imageView != null) {
                // The generic lookup result is cast to ShapeableImageView on assignment, so a
                // plain ImageView under BindingIds.shapeableImage fails with ClassCastException.
                id = BindingIds.shapeableImage;
                ShapeableImageView shapeImageView;
                shapeImageView = ViewBindings.findChildViewById(rootView, id);

                if (shapeImageView != null) {

                    // Reached only after all three lookups succeed; the root cast requires a
                    // ConstraintLayout.
                    return new ShapeBinding((ConstraintLayout) rootView, frameLayout, imageView, shapeImageView);
                }
            }
        }

        // For example, with the frame present but BindingIds.shapeImage missing, id equals
        // shapeImage here.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



}
