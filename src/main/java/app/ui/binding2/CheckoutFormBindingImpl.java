/*
 * Concrete binding for the checkout form that finds the layout's views once, hands them to the
 * parent constructor and afterwards keeps only a dirty flag. The layout binds no variables and
 * observes no fields, so onFieldChange returns false, executeBindings only clears the flag and
 * setVariable accepts any id. Construction runs mapBindings to fill a 14-slot view array, casts
 * the slots into the parent's fields, tags the root and ends with invalidateAll, which marks the
 * flag and requests a rebind.
 */
package app.ui.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import includes.LayoutCountryCodeBinding;
import app.resources.ids.ViewIds;

public class CheckoutFormBindingImpl extends CheckoutFormBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the array filled by mapBindings. Slot 0, the root, is not
	 * listed here.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	/**
	 * Non-zero while a rebind is pending. It is only read and written while holding the instance
	 * lock.
	 */
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.headerInclude, 1);
		sViewsWithIds.put(ViewIds.headingText, 2);
		sViewsWithIds.put(ViewIds.infoText, 3);
		sViewsWithIds.put(ViewIds.noteText, 4);
		sViewsWithIds.put(ViewIds.topInputLayout, 5);
		sViewsWithIds.put(ViewIds.topInput, 6);
		sViewsWithIds.put(ViewIds.fieldsLayout, 7);
		sViewsWithIds.put(ViewIds.checkBox, 8);
		sViewsWithIds.put(ViewIds.footerLayout, 9);
		sViewsWithIds.put(ViewIds.subtitleText, 10);
		sViewsWithIds.put(ViewIds.secondInputLayout, 11);
		sViewsWithIds.put(ViewIds.secondInput, 12);
		sViewsWithIds.put(ViewIds.actionCompose, 13);
	}

	public CheckoutFormBindingImpl(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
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
			// Any non-zero value makes hasPendingBindings report true until executeBindings resets
			// it to 0.
			this.mDirtyFlags = 2L;
		}

		this.requestRebind();
	}

	/**
	 * Slots follow sViewsWithIds. For example, the checkBox id at 8 lands in checkBox, while
	 * headingText at 2 becomes textView and subtitleText at 10 becomes textView4. The included
	 * layout at slot 1 is bound only when that view exists, so include may be null.
	 */
	private CheckoutFormBindingImpl(DataBindingComponent component, View view, Object[] arr) {
		super(component, view, 0, (MaterialCheckBox) arr[8], (ConstraintLayout) arr[0], (ComposeView) arr[13],
				(TextInputEditText) arr[6], (TextInputEditText) arr[12], arr[1] != null
						? LayoutCountryCodeBinding.bind((View) arr[1]) : null,
				(LinearLayout) arr[7], (ConstraintLayout) arr[9], (TextInputLayout) arr[5], (TextInputLayout) arr[11],
				(TextView) arr[2], (TextView) arr[3], (TextView) arr[4], (TextView) arr[10]);
		this.mDirtyFlags = -1L;
		this.rootLayout.setTag(null);

		this.setRootTag(view);
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
