/*
 * Binds an image detail layout rooted in a ScrollView to the parent's view fields. Construction
 * takes two steps: the library maps the tree into slots, then the private constructor casts each
 * slot and queues a first bind. With no variables or observed fields, the dirty flag only marks
 * whether a pass is pending.
 */
package app.booking.ui;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ImageDetailBindingImpl extends ImageDetailBinding  {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per view id. Slot 0 is the root, so the eight ids use slots 1 to 8, and the
     * public constructor asks for an array of 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.imageDetailImage, 1);
        sViewsWithIds.put(ViewIds.imageDetailCaptionText, 2);
        sViewsWithIds.put(ViewIds.imageDetailSubtitleText, 3);
        sViewsWithIds.put(ViewIds.imageDetailFooterText, 4);
        sViewsWithIds.put(ViewIds.imageDetailBodyText, 5);
        sViewsWithIds.put(ViewIds.imageDetailTitleText, 6);
        sViewsWithIds.put(ViewIds.imageDetailSecondaryButton, 7);
        sViewsWithIds.put(ViewIds.imageDetailPrimaryButton, 8);
    }
    // starts at -1 so that every binding counts as pending
    private long dirtyFlags = -1;
    private final ScrollView scrollRoot;

    public ImageDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 8 feeds buttonPrimary and slot 7 feeds buttonSecondary, matching the ids put into
     * sViewsWithIds. Changing either table alone casts the wrong view or throws
     * ClassCastException.
     */
    private ImageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[7]
            , (ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag under this object's lock; there are no values to write into views.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

  /**
   * Reports every variable id as handled and stores nothing, since this binding keeps no
   * variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
