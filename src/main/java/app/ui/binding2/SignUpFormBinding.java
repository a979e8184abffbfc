/*
 * Keeps a form's labels in step with a view model: it extends FragmentEditProfileBinding, maps 22
 * view slots and mirrors the view model's labels StateFlow onto two input layouts and a label
 * text. setViewModel stores the model, sets dirty bit 2 and requests a rebind. executeBindings
 * takes and clears the flags under the lock; if bit 1, 2 or 4 is set, it re-reads the flow,
 * registers it as observed field 0 and applies the flow's current value. When the flow emits,
 * onFieldChange routes field 0 to onChangeViewModelValue, which sets bit 1.
 */
package app.ui.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlinx.coroutines.flow.StateFlow;
import includes.IncludeBinding;
import ui.inputlabel.InputLabel;
import ui.inputlabel.InputLabelBindings;
import app.hilt.fragment.ProfileViewModel;
import res.BR;
import app.resources.ids.ViewIds;

public class SignUpFormBinding extends FragmentEditProfileBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Covers slots 6 to 21. Slots 0 to 5 are not listed, and they are the views whose tags the
	 * constructor clears.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private final LinearLayout rootLayout;
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.secondInclude, 6);
		sViewsWithIds.put(ViewIds.firstInclude, 7);
		sViewsWithIds.put(ViewIds.headerLayout, 8);
		sViewsWithIds.put(ViewIds.backButton, 9);
		sViewsWithIds.put(ViewIds.titleText, 10);
		sViewsWithIds.put(ViewIds.subtitleText, 11);
		sViewsWithIds.put(ViewIds.secondInput, 12);
		sViewsWithIds.put(ViewIds.descriptionText, 13);
		sViewsWithIds.put(ViewIds.optionsLayout, 14);
		sViewsWithIds.put(ViewIds.firstOption, 15);
		sViewsWithIds.put(ViewIds.secondOption, 16);
		sViewsWithIds.put(ViewIds.thirdOption, 17);
		sViewsWithIds.put(ViewIds.firstInput, 18);
		sViewsWithIds.put(ViewIds.formCompose, 19);
		sViewsWithIds.put(ViewIds.footerText, 20);
		sViewsWithIds.put(ViewIds.submitButton, 21);
	}

	public SignUpFormBinding(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 22, sIncludes, sViewsWithIds));
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return this.onChangeViewModelValue((StateFlow) object, fieldId);
			default:
				return false;
		}
	}

	/**
	 * Only a BR.all notification sets bit 1 and returns true; any other field id reports no
	 * change.
	 */
	private boolean onChangeViewModelValue(StateFlow flow, int fieldId) {
		if (fieldId == BR.all) {
			synchronized (this) {
				this.mDirtyFlags |= 1L;
			}

			return true;
		}

		return false;
	}

	@Override
	public void setViewModel(ProfileViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}

		this.notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		ProfileViewModel viewModel = this.viewModel;
		// Bit 1 is a flow change, bit 2 is setViewModel and bit 4 is invalidateAll. For example,
		// after setViewModel the flags are 2, and 2 & 7 is 2, so the labels are re-read.
		long viewModelMask = dirtyFlags & 7L;
		InputLabel labels = null;

		if (viewModelMask != 0L) {
			StateFlow value = null;

			if (viewModel != null) {
				value = viewModel.getLabels();
			}

			// Registers value as observed field 0, matching the case in onFieldChange. When there
			// is no view model, value is null here.
			ViewDataBindingKtx.updateStateFlowRegistration(this, 0, value);

			if (value != null) {
				labels = (InputLabel) value.getValue();
			}
		}

		if (viewModelMask != 0L) {
			// With no view model or flow, labels stays null and these calls receive that null.
			InputLabelBindings.applyError(this.tilEmail, labels);
			InputLabelBindings.applyError(this.tilPrefName, labels);
			InputLabelBindings.applyLabel(this.labelText, labels);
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
			// Assigns rather than ORs, so earlier bits are replaced. Because 4 is inside mask 7,
			// the next executeBindings reapplies the labels.
			this.mDirtyFlags = 4L;
		}

		this.requestRebind();
	}

	private SignUpFormBinding(DataBindingComponent component, View view, Object[] arr) {
		// fieldCount 1 provides the single observed slot used for the labels flow. Include slots 7
		// and 6 are bound only when those views exist; otherwise null is passed.
		super(component, view, 1, (MaterialButton) arr[21], (ComposeView) arr[19], (TextInputEditText) arr[18],
				(TextInputEditText) arr[12], (ImageView) arr[9], arr[7] != null ? IncludeBinding.bind((View) arr[7])
						: null, arr[6] != null ? IncludeBinding.bind((View) arr[6]) : null, (LinearLayout) arr[5],
				(LinearLayout) arr[2], (LinearLayout) arr[14], (LinearLayout) arr[8], (RadioButton) arr[16],
				(RadioButton) arr[15], (RadioButton) arr[17], (TextInputLayout) arr[4], (TextInputLayout) arr[1],
				(TextView) arr[3], (TextView) arr[13], (TextView) arr[11], (TextView) arr[20], (TextView) arr[10]);
		this.mDirtyFlags = -1L;
		this.llErrorEmail.setTag(null);
		this.llErrorPrefName.setTag(null);

		this.rootLayout = (LinearLayout) arr[0];
		this.rootLayout.setTag(null);
		this.tilEmail.setTag(null);
		this.tilPrefName.setTag(null);
		this.labelText.setTag(null);

		this.setRootTag(view);
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
