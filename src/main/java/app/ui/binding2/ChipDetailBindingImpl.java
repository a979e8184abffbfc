/*
 * Concrete binding for the chip detail layout that locates its 17 slots once and hands 16 views to
 * the parent. It binds no variables and observes no fields, so onFieldChange returns false,
 * executeBindings only clears the dirty flag and setVariable accepts any id. The root
 * ConstraintLayout is kept in a private field here instead of being passed to the parent.
 */
package app.ui.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import app.resources.ids.ViewIds;

public class ChipDetailBindingImpl extends ChipDetailBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Gives each view id its slot in the mapBindings array. Slot 0 is the root and is not listed.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private final ConstraintLayout rootLayout;
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.contentLayout, 1);
		sViewsWithIds.put(ViewIds.topFrame, 2);
		sViewsWithIds.put(ViewIds.backButton, 3);
		sViewsWithIds.put(ViewIds.titleText, 4);
		sViewsWithIds.put(ViewIds.scrollContainer, 5);
		sViewsWithIds.put(ViewIds.bodyText, 6);
		sViewsWithIds.put(ViewIds.previewImage, 7);
		sViewsWithIds.put(ViewIds.firstChip, 8);
		sViewsWithIds.put(ViewIds.primaryButton, 9);
		sViewsWithIds.put(ViewIds.detailText, 10);
		sViewsWithIds.put(ViewIds.firstDivider, 11);
		sViewsWithIds.put(ViewIds.extraText, 12);
		sViewsWithIds.put(ViewIds.secondDivider, 13);
		sViewsWithIds.put(ViewIds.secondChip, 14);
		sViewsWithIds.put(ViewIds.secondaryButton, 15);
		sViewsWithIds.put(ViewIds.captionText, 16);
	}

	public ChipDetailBindingImpl(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 17, sIncludes, sViewsWithIds));
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}

		this.requestRebind();
	}

	/**
	 * Field names do not follow the id order. Slot 8, the firstChip id, goes to chip3 and slot 14,
	 * secondChip, goes to chip2, while slot 3, backButton, becomes imageView. The flag starts at
	 * -1, and once the root tag is set, invalidateAll replaces it with 1 and requests a rebind.
	 */
	private ChipDetailBindingImpl(DataBindingComponent component, View view, Object[] arr) {
		super(component, view, 0, (MaterialButton) arr[9], (MaterialButton) arr[15], (Chip) arr[8],
				(Chip) arr[14], (TextView) arr[16], (ImageView) arr[7], (ImageView) arr[3],
				(ConstraintLayout) arr[1], (ScrollView) arr[5], (TextView) arr[6], (FrameLayout) arr[2],
				(TextView) arr[10], (TextView) arr[12], (TextView) arr[4], (View) arr[11], (View) arr[13]);

		this.mDirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout) arr[0];
		this.rootLayout.setTag(null);

		this.setRootTag(view);
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
