/*
 * Declares the edit-profile screen's views and a view-model slot, which a concrete subclass fills.
 * The library picks that subclass from the layout id. bind hands the view and layout id to the
 * library and casts the result, so the subclass's constructor runs and passes every view to this
 * one. setViewModel is left to the subclass, which stores the model into viewModel, and
 * getViewModel reads it back.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.hilt.fragment.ProfileViewModel;
import app.resources.ids.LayoutIds2;
import includes.IncludeBinding;

/**
 * Holds the views of the edit-profile layout, plus a ProfileViewModel slot for the subclass to fill.
 */
public abstract class FragmentEditProfileBinding extends ViewDataBinding {
	public final MaterialButton btnSave;
	public final ComposeView composeView;
	public final TextInputEditText etEmail;
	public final TextInputEditText etPrefName;
	public final ImageView btnHelp;
	/**
	 * The included error layouts arrive as their own bindings rather than as plain views.
	 */
	public final IncludeBinding layoutErrorEmail;
	public final IncludeBinding layoutErrorPrefName;
	public final LinearLayout llErrorEmail;
	public final LinearLayout llErrorPrefName;
	public final LinearLayout optionsLayout;
	public final LinearLayout headerLayout;
	public final RadioButton rbFemale;
	public final RadioButton rbMale;
	public final RadioButton rbNotSpecified;
	public final TextInputLayout tilEmail;
	public final TextInputLayout tilPrefName;
	public final TextView labelText;
	public final TextView tvNotes;
	public final TextView subtitleText;
	public final TextView footerText;
	public final TextView titleText;
	/**
	 * Null until the subclass's setViewModel stores a model, and getViewModel returns whatever is
	 * held here.
	 */
	protected ProfileViewModel viewModel;

	/**
	 * fieldCount goes to ViewDataBinding as the number of observable fields the subclass watches.
	 */
	protected FragmentEditProfileBinding(Object component, View root, int fieldCount, MaterialButton btnSave,
			ComposeView composeView, TextInputEditText etEmail, TextInputEditText etPrefName, ImageView btnHelp,
			IncludeBinding layoutErrorEmail, IncludeBinding layoutErrorPrefName, LinearLayout llErrorEmail,
			LinearLayout llErrorPrefName, LinearLayout optionsLayout, LinearLayout headerLayout, RadioButton rbFemale,
			RadioButton rbMale, RadioButton rbNotSpecified, TextInputLayout tilEmail, TextInputLayout tilPrefName,
			TextView labelText, TextView tvNotes, TextView subtitleText, TextView footerText, TextView titleText) {
		// The parent must be built first. Each view field is then assigned once and stays final.
		super(component, root, fieldCount);
		this.btnSave = btnSave;
		this.composeView = composeView;
		this.etEmail = etEmail;
		this.etPrefName = etPrefName;
		this.btnHelp = btnHelp;
		this.layoutErrorEmail = layoutErrorEmail;
		this.layoutErrorPrefName = layoutErrorPrefName;
		this.llErrorEmail = llErrorEmail;
		this.llErrorPrefName = llErrorPrefName;
		this.optionsLayout = optionsLayout;
		this.headerLayout = headerLayout;
		this.rbFemale = rbFemale;
		this.rbMale = rbMale;
		this.rbNotSpecified = rbNotSpecified;
		this.tilEmail = tilEmail;
		this.tilPrefName = tilPrefName;
		this.labelText = labelText;
		this.tvNotes = tvNotes;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
		this.titleText = titleText;
	}

	public abstract void setViewModel(ProfileViewModel viewModel);

	public ProfileViewModel getViewModel() {
		return viewModel;
	}

	/**
	 * The cast throws a ClassCastException if the library binds this layout to some other class.
	 */
	public static FragmentEditProfileBinding bind(View view) {
		// The layout id decides which binding class the library creates for this view.
		return (FragmentEditProfileBinding) ViewDataBinding.bind(null, view, LayoutIds2.fragment_edit_profile);
	}
}
