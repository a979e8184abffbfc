/*
 * Binds a ConstraintLayout camera screen to thirteen required child views: two buttons, three
 * nested constraint layouts, a guideline, four image views, two text views and a CameraX
 * PreviewView. bind is the only entry point; it expects an already inflated root and searches
 * below it for each id in a fixed order. Each lookup runs only if every earlier one succeeded, so
 * the first missing view stops the chain and is the one reported in the thrown exception. On
 * success every field is non-null and getRoot returns the root cast to ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reportissue.ui2.BindingIds;

public final class CameraScreenBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Button button;

  @NonNull public final Button button2;

  /**
   * Looked up under BindingIds.layoutTop.
   */
  @NonNull public final ConstraintLayout clActionCamera;

  /**
   * Looked up under BindingIds.layoutBottom.
   */
  @NonNull public final ConstraintLayout clActionImage;

  @NonNull public final Guideline guideline;

  @NonNull public final ImageView imageView;

  /**
   * Looked up under BindingIds.cameraImage2.
   */
  @NonNull public final ImageView ivCaptureButton;

  /**
   * Looked up under BindingIds.cameraImage3.
   */
  @NonNull public final ImageView ivCapture;

  @NonNull public final ImageView imageView4;

  /**
   * Looked up under BindingIds.mainLayout, an id the chip and form screen mappings also use.
   */
  @NonNull public final ConstraintLayout layoutOverlay;

  /**
   * Looked up under BindingIds.cameraTitle.
   */
  @NonNull public final TextView tvCameraNote;

  @NonNull public final TextView subtitleText;

  @NonNull public final PreviewView viewFinder;

  private CameraScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
                              @NonNull Button button2, @NonNull ConstraintLayout clActionCamera,
                              @NonNull ConstraintLayout clActionImage, @NonNull Guideline guideline,
                              @NonNull ImageView imageView, @NonNull ImageView ivCaptureButton,
                              @NonNull ImageView ivCapture, @NonNull ImageView imageView4,
                              @NonNull ConstraintLayout layoutOverlay, @NonNull TextView tvCameraNote,
                              @NonNull TextView subtitleText, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.clActionCamera = clActionCamera;
    this.clActionImage = clActionImage;
    this.guideline = guideline;
    this.imageView = imageView;
    this.ivCaptureButton = ivCaptureButton;
    this.ivCapture = ivCapture;
    this.imageView4 = imageView4;
    this.layoutOverlay = layoutOverlay;
    this.tvCameraNote = tvCameraNote;
    this.subtitleText = subtitleText;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraScreenBinding bind(@NonNull View rootView) {

    // id tracks the view currently being looked up. For example, if both buttons exist but
    // BindingIds.layoutTop does not, id still equals layoutTop when control falls out of the
    // nested ifs, and the message names that resource.
    int id = BindingIds.cameraButton;
    Button button;
    button = ViewBindings.findChildViewById(rootView, id);

    if (button != null) {
      id = BindingIds.cameraButton2;
      Button button2;
      button2 = ViewBindings.findChildViewById(rootView, id);

      if (button2 != null) {
        id = BindingIds.layoutTop;
        ConstraintLayout clActionCamera;
        clActionCamera = ViewBindings.findChildViewById(rootView, id);

        if (clActionCamera != null) {
          id = BindingIds.layoutBottom;
          ConstraintLayout clActionImage;
          clActionImage = ViewBindings.findChildViewById(rootView, id);

          if (clActionImage != null) {
            id = BindingIds.guideline;
            Guideline guideline;
            guideline = ViewBindings.findChildViewById(rootView, id);

            if (guideline != null) {
              id = BindingIds.headerImage;
              ImageView imageView;
              imageView = ViewBindings.findChildViewById(rootView, id);

              if (imageView != null) {
                id = BindingIds.cameraImage2;
                ImageView ivCaptureButton;
                ivCaptureButton = ViewBindings.findChildViewById(rootView, id);

                if (ivCaptureButton != null) {
                  id = BindingIds.cameraImage3;
                  ImageView ivCapture;
                  ivCapture = ViewBindings.findChildViewById(rootView, id);

                  if (ivCapture != null) {
                    id = BindingIds.cameraImage4;
                    ImageView imageView4;
                    imageView4 = ViewBindings.findChildViewById(rootView, id);

                    if (imageView4 != null) {
                      id = BindingIds.mainLayout;
                      ConstraintLayout layoutOverlay;
                      layoutOverlay = ViewBindings.findChildViewById(rootView, id);

                      if (layoutOverlay != null) {
                        id = BindingIds.cameraTitle;
                        TextView tvCameraNote;
                        tvCameraNote = ViewBindings.findChildViewById(rootView, id);

                        if (tvCameraNote != null) {
                          id = BindingIds.cameraSubtitle;
                          TextView subtitleText;
                          subtitleText = ViewBindings.findChildViewById(rootView, id);

                          if (subtitleText != null) {
                            // viewFinder is the last lookup, so its absence is reported only
                            // after the other twelve views were found.
                            id = BindingIds.previewView;
                            PreviewView viewFinder;
                            viewFinder = ViewBindings.findChildViewById(rootView, id);

                            if (viewFinder != null) {

                              // Casting rootView to ConstraintLayout assumes the caller passed
                              // this screen's root. Any other root type throws ClassCastException
                              // here, after all lookups have succeeded.
                              return new CameraScreenBinding((ConstraintLayout) rootView, button,
                                  button2, clActionCamera, clActionImage, guideline, imageView, ivCaptureButton,
                                  ivCapture, imageView4, layoutOverlay, tvCameraNote, subtitleText,
                                  viewFinder);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Reached only when some lookup returned null; getResourceName turns the numeric id into its
    // package:type/entry name for the NullPointerException message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }



}
