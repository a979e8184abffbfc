/*
 * Concrete binding for the QR scanner layout. The public constructor has
 * ViewDataBinding.mapBindings collect the root and ten mapped views into an 11-slot array, and the
 * private constructor passes those slots to QrScannerBinding in that class's field order. With no
 * expressions in the layout, executeBindings only resets the dirty flag that invalidateAll sets
 * during construction.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;
import sg.bravetor.refueling.evcharge.qrscanner.ViewFinderOverlay;

public class QrScannerImplBinding extends QrScannerBinding  {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks the binding as pending until the first executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    static  {
        viewIdToIndex.put(ViewIds.bottom_layout, 1);
        viewIdToIndex.put(ViewIds.icon, 2);
        viewIdToIndex.put(ViewIds.title_text, 3);
        viewIdToIndex.put(ViewIds.gallery_icon, 4);
        viewIdToIndex.put(ViewIds.controls_layout, 5);
        viewIdToIndex.put(ViewIds.camera_preview, 6);
        viewIdToIndex.put(ViewIds.view_finder, 7);
        viewIdToIndex.put(ViewIds.back_button, 8);
        viewIdToIndex.put(ViewIds.content_layout, 9);
        viewIdToIndex.put(ViewIds.status_text, 10);
    }

    public QrScannerImplBinding(@NonNull DataBindingComponent  bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11  ,includes, viewIdToIndex));
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private QrScannerImplBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the parameter list: slot 8 (back_button) is passed first as
        // backButton, slot 9 (content_layout) becomes scannerLayout, and slot 3 (title_text)
        // becomes hintText.
        super(bindingComponent, root, 0
            , (AppCompatImageButton) bindings[8]
            , (PreviewView) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ViewFinderOverlay) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[10]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the root's tag before setRootTag stores this binding there.
        this.rootLayout.setTag(null);

        setRootTag(root);
        
        // Marks the binding dirty and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
