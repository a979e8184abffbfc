/*
 * Declares, as public final fields, the ten views of the QR scanner screen and binds an already
 * inflated root to its data-binding class. bind asks ViewDataBinding to bind the root by the
 * scanner layout id and casts the result to this type, while inflate only delegates to bind with
 * no data. A subclass supplies the views through the protected constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import refueling.LayoutIds;
import sg.bravetor.refueling.evcharge.qrscanner.ViewFinderOverlay;

public abstract class QrScannerBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final ConstraintLayout scannerLayout;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ImageView flashIcon;

    @NonNull
    public final ImageView galleryIcon;

    @NonNull
    public final ViewFinderOverlay viewFinder;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    /**
     * data goes to ViewDataBinding as its binding component, and localFieldCount sizes its table
     * of observed fields; QrScannerImplBinding passes 0, as it observes nothing.
     */
    protected QrScannerBinding(
        Object data,
        @NonNull View root,
        int localFieldCount,
        @NonNull AppCompatImageButton backButton,
        @NonNull PreviewView previewView,
        @NonNull ConstraintLayout scannerLayout,
        @NonNull ConstraintLayout controlsLayout,
        @NonNull ConstraintLayout bottomLayout,
        @NonNull ImageView flashIcon,
        @NonNull ImageView galleryIcon,
        @NonNull ViewFinderOverlay viewFinder,
        @NonNull TextView hintText,
        @NonNull TextView statusText
    ) {
        super(data, root, localFieldCount);
        this.backButton = backButton;
        this.previewView = previewView;
        this.scannerLayout = scannerLayout;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.flashIcon = flashIcon;
        this.galleryIcon = galleryIcon;
        this.viewFinder = viewFinder;
        this.hintText = hintText;
        this.statusText = statusText;
    }

    @NonNull
    public static QrScannerBinding inflate(@NonNull View root) {
        // The default component is fetched but not used; binding goes on without a component.
        DataBindingUtil.getDefaultComponent();
        // Despite its name, nothing is inflated here: root must already be the inflated scanner
        // layout.
        return bind(root, null);
    }

    @NonNull
    public static QrScannerBinding bind(@NonNull View root, Object data) {
        // Resolves the binding by the scanner's layout id (the mapper's fragment_ev_charger_qr_scanner).
        // The cast fails if the root belongs to another layout.
        return (QrScannerBinding)ViewDataBinding.bind(data, root, LayoutIds.layout_fragment_ev_charger_qr_scanner);
    }
}
