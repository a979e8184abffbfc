/*
 * Concrete binding for the settings item layout that maps seven slots once, passes six views to
 * the parent and keeps the LinearLayout root in a private field. It binds nothing, so the dirty
 * flag only records that invalidateAll has run, and executeBindings clears it.
 */
package app.ui.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.ids.ViewIds;

public class SettingsItemBindingImpl extends SettingsItemBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps view ids to slots 1 to 6 of the mapBindings array; slot 0 is the root.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private final LinearLayout rootLayout;
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.headerBar, 1);
		sViewsWithIds.put(ViewIds.backButton, 2);
		sViewsWithIds.put(ViewIds.toolbarTitle, 3);
		sViewsWithIds.put(ViewIds.switchRow, 4);
		sViewsWithIds.put(ViewIds.toggleSwitch, 5);
		sViewsWithIds.put(ViewIds.itemCompose, 6);
	}

	public SettingsItemBindingImpl(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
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
	 * Slot 4, switchRow, fills relativeLayout and slot 1, headerBar, fills linearLayout. Slot 2,
	 * backButton, becomes imageView, and slot 3, toolbarTitle, becomes textView.
	 */
	private SettingsItemBindingImpl(DataBindingComponent component, View view, Object[] arr) {
		super(component, view, 0, (ComposeView) arr[6], (ImageView) arr[2],
				(LinearLayout) arr[1], (RelativeLayout) arr[4], (SwitchMaterial) arr[5], (TextView) arr[3]);
		this.mDirtyFlags = -1L;
		this.rootLayout = (LinearLayout) arr[0];
		this.rootLayout.setTag(null);

		this.setRootTag(view);
		// Called only after every field is assigned and the root tag is set.
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
