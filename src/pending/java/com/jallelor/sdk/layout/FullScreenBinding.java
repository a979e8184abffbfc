/*
 * Binds the views of the full-screen layout, either by inflating it first or by taking an existing
 * root view. bind looks up each required child by id in a fixed order and records in id the lookup
 * in progress. The first lookup that returns null breaks out of a labelled block, and the recorded
 * id becomes the resource name in the exception message. When every lookup succeeds, the views are
 * passed to the private constructor, which keeps them in public final fields. getRoot and
 * getRootLayout both return the root FrameLayout.
 */
package com.jallelor.sdk.layout;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.jallelor.sdk.R;
import com.jallelor.sdk.graphics.jallelor.OpenGLRenderer;
import com.jallelor.sdk.ui.views.HovalayView;
import com.jallelor.sdk.ui.views.LivenessDebugOverlay;
import com.jallelor.sdk.ui.views.ShimmeringImageView;

public final class FullScreenBinding implements ViewBinding {
    /**
     * Holds the view that bind received, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeButtonImageView;

    /**
     * Receives the root FrameLayout from bind, so this is the same object as rootView.
     */
    @NonNull
    public final FrameLayout rootParent;

    /**
     * Holds the child that bind finds under the header container id.
     */
    @NonNull
    public final FrameLayout headerContainer;

    @NonNull
    public final HovalayView hovalView;

    @NonNull
    public final ImageView histogramImageView;

    @NonNull
    public final ShimmeringImageView logoShimmerImageView;

    @NonNull
    public final LivenessDebugOverlay livenessDebugOverlay;

    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final TextView promptTextView;

    @NonNull
    public final OpenGLRenderer rendererView;

    @NonNull
    public final AppCompatTextView debugTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    /**
     * Called only from bind, after every lookup has found its view.
     */
    private FullScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView closeButtonImageView,
            @NonNull FrameLayout rootParent,
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout headerContainer,
            @NonNull HovalayView hovalView,
            @NonNull ImageView histogramImageView,
            @NonNull ShimmeringImageView logoShimmerImageView,
            @NonNull LivenessDebugOverlay livenessDebugOverlay,
            @NonNull ImageView logoImageView,
            @NonNull TextView promptTextView,
            @NonNull OpenGLRenderer rendererView,
            @NonNull AppCompatTextView debugTextView,
            @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.closeButtonImageView = closeButtonImageView;
        this.rootParent = rootParent;
        this.headerContainer = headerContainer;
        this.hovalView = hovalView;
        this.histogramImageView = histogramImageView;
        this.logoShimmerImageView = logoShimmerImageView;
        this.livenessDebugOverlay = livenessDebugOverlay;
        this.logoImageView = logoImageView;
        this.promptTextView = promptTextView;
        this.rendererView = rendererView;
        this.debugTextView = debugTextView;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Delegates so that the ViewBinding contract and the typed getter return the same
        // FrameLayout.
        return getRootLayout();
    }

    @NonNull
    public static FullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout parameters of the root element are not resolved
        // against any container and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullScreenBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand. Inflating with
        // attach set to true would return the parent, and bind would then run on the parent
        // instead of on the layout root.
        final View root = inflater.inflate(R.layout.activity_full_screen, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullScreenBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it names the view that was missing.
        int id;
        // Any break skips the constructor call and falls through to the exception after the block.
        missingId:
        {
            id = R.id.jallelor__closeButtonImageView;
            // Each cast throws ClassCastException if a view with this id exists but has another
            // type, so a mismatched type never reaches the missing-view message.
            final ImageView closeButtonImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButtonImageView == null) {
                break missingId;
            }

            // The root is cast only after the first lookup succeeds, so a root that is not a
            // FrameLayout fails here with ClassCastException.
            final FrameLayout rootFrameLayout = (FrameLayout) rootView;

            id = R.id.jallelor__header;
            final LinearLayout rootLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootLinearLayout == null) {
                break missingId;
            }

            id = R.id.jallelor_header_container;
            // The view found here becomes the headerContainer field, while the rootParent field
            // receives the root itself.
            final FrameLayout rootParent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (rootParent == null) {
                break missingId;
            }

            id = R.id.jallelor__hovalView;
            final HovalayView hovalView = (HovalayView) ViewBindings.findChildViewById(rootView, id);
            if (hovalView == null) {
                break missingId;
            }

            id = R.id.jallelor__imageHistogramPreView;
            final ImageView histogramImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (histogramImageView == null) {
                break missingId;
            }

            id = R.id.jallelor__jallelorLogoImageView;
            final ShimmeringImageView logoShimmerImageView =
                    (ShimmeringImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoShimmerImageView == null) {
                break missingId;
            }

            id = R.id.jallelor__liveness_debug_overlay;
            final LivenessDebugOverlay livenessDebugOverlay =
                    (LivenessDebugOverlay) ViewBindings.findChildViewById(rootView, id);
            if (livenessDebugOverlay == null) {
                break missingId;
            }

            id = R.id.jallelor__logoImageView;
            final ImageView logoImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImageView == null) {
                break missingId;
            }

            id = R.id.jallelor__promptTextView;
            final TextView promptTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (promptTextView == null) {
                break missingId;
            }

            id = R.id.jallelor__rendererView;
            final OpenGLRenderer rendererView = (OpenGLRenderer) ViewBindings.findChildViewById(rootView, id);
            if (rendererView == null) {
                break missingId;
            }

            id = R.id.jallelor__textViewDebug;
            final AppCompatTextView debugTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (debugTextView == null) {
                break missingId;
            }

            id = R.id.jallelor__titleTextView;
            final AppCompatTextView titleTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Argument order follows the constructor's parameter list, not the names of the
            // locals; rootFrameLayout fills rootParent and the local rootParent fills
            // headerContainer.
            return new FullScreenBinding(
                    (FrameLayout) rootView,
                    closeButtonImageView,
                    rootFrameLayout,
                    rootLinearLayout,
                    rootParent,
                    hovalView,
                    histogramImageView,
                    logoShimmerImageView,
                    livenessDebugOverlay,
                    logoImageView,
                    promptTextView,
                    rendererView,
                    debugTextView,
                    titleTextView);
        }
        // If, for example, only the title view is absent, id still holds
        // R.id.jallelor__titleTextView and the message ends with its resource name.
        // getResourceName throws Resources.NotFoundException if the id has no resource.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
