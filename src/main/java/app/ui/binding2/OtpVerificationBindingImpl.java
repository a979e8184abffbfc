/*
 * Concrete binding for the OTP verification layout that maps its eight slots once, passes seven
 * views to the parent and keeps the RelativeLayout root in a private field. No variables are bound
 * and no fields are observed. As a result, executeBindings only resets the dirty flag, and
 * hasPendingBindings reports whether that flag is non-zero.
 */
package app.ui.binding2;

import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;

import app.resources.ids.ViewIds;

public class OtpVerificationBindingImpl extends OtpVerificationBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	private final RelativeLayout rootLayout;
	private long mDirtyFlags;

	static {
		sViewsWithIds.put(ViewIds.toolbarLayout, 1);
		sViewsWithIds.put(ViewIds.backButton, 2);
		sViewsWithIds.put(ViewIds.toolbarTitle, 3);
		sViewsWithIds.put(ViewIds.messageText, 4);
		sViewsWithIds.put(ViewIds.otpView, 5);
		sViewsWithIds.put(ViewIds.statusImage, 6);
		sViewsWithIds.put(ViewIds.resendText, 7);
	}

	public OtpVerificationBindingImpl(DataBindingComponent component, View view) {
		this(component, view, ViewDataBinding.mapBindings(component, view, 8, sIncludes, sViewsWithIds));
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object data, int fieldId) {
		// The field count passed up is 0, so no observed field exists whose change could be
		// reported.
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
	 * Field names do not follow the ids. Slot 2, backButton, becomes firstImage; slot 1,
	 * toolbarLayout, becomes container; slot 3, toolbarTitle, becomes hintText; and slot 4,
	 * messageText, becomes titleText.
	 */
	private OtpVerificationBindingImpl(DataBindingComponent component, View view, Object[] arr) {
		super(component, view, 0, (ImageView) arr[2], (ImageView) arr[6], (OtpView) arr[5], (RelativeLayout) arr[1],
				(TextView) arr[4], (TextView) arr[7], (TextView) arr[3]);
		this.mDirtyFlags = -1L;
		this.rootLayout = (RelativeLayout) arr[0];
		this.rootLayout.setTag(null);

		this.setRootTag(view);
		this.invalidateAll();
	}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
