/*
 * Abstract holder for the views of a form screen: three text inputs, three radio buttons, two
 * included layouts, several containers and six text views, plus a protected SignUpViewModel
 * reference. Its only behaviour is the protected constructor. That constructor hands the root view
 * and field count to ViewDataBinding, then copies every view argument into the final field of the
 * same name. It declares no static bind or inflate method, so an instance exists only through a
 * subclass constructor.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import includes.IncludeBinding;
import authentication.register.form.SignUpViewModel;

public abstract class FormScreenBinding extends ViewDataBinding {
	public final TextInputEditText textInput;
	public final TextInputEditText textInput1;
	public final TextInputEditText textInput2;

	public final ImageView imageView;

	/**
	 * These hold bindings of included layouts, not views. The constructor stores them without a
	 * null check, so whatever the subclass passes, null included, is what callers see.
	 */
	public final IncludeBinding includeBinding;
	public final IncludeBinding includeBinding1;
	public final ConstraintLayout rootLayout;

	public final LinearLayout linearLayout;
	public final LinearLayout linearLayout1;
	public final LinearLayout linearLayout2;
	public final RadioButton radioButton;
	public final RadioButton radioButton1;
	public final RadioButton radioButton2;
	public final ScrollView scrollView;
	public final TextInputLayout textInputLayout;
	public final TextInputLayout textInputLayout1;
	public final TextInputLayout textInputLayout2;
	public final FrameLayout frameLayout;
	public final TextView textView;
	public final TextView textView1;
	public final TextView textView2;
	public final TextView textView3;
	public final TextView textView4;
	public final TextView textView5;
	/**
	 * Not final and not set by the constructor, so it stays null until something assigns it.
	 */
	protected SignUpViewModel viewModel;

	/**
	 * sectionWrapper is the root view given to ViewDataBinding. fieldCount is the number of
	 * observable fields, passed through unchanged.
	 */
	protected FormScreenBinding(Object component, View sectionWrapper, int fieldCount, TextInputEditText textInput,
			TextInputEditText textInput1,
			TextInputEditText textInput2, ImageView imageView,
			IncludeBinding includeBinding, IncludeBinding includeBinding1, ConstraintLayout rootLayout,
			LinearLayout linearLayout, LinearLayout linearLayout1, LinearLayout linearLayout2, RadioButton radioButton,
			RadioButton radioButton1, RadioButton radioButton2, ScrollView scrollView,
			TextInputLayout textInputLayout, TextInputLayout textInputLayout1, TextInputLayout textInputLayout2,
			FrameLayout frameLayout, TextView textView, TextView textView1, TextView textView2,
			TextView textView3, TextView textView4, TextView textView5) {

		super(component, sectionWrapper, fieldCount);

		this.textInput = textInput;
		this.textInput1 = textInput1;
		this.textInput2 = textInput2;
		this.imageView = imageView;

		this.includeBinding = includeBinding;
		this.includeBinding1 = includeBinding1;

		this.rootLayout = rootLayout;
		this.linearLayout = linearLayout;
		this.linearLayout1 = linearLayout1;
		this.linearLayout2 = linearLayout2;

		this.radioButton = radioButton;
		this.radioButton1 = radioButton1;
		this.radioButton2 = radioButton2;

		this.scrollView = scrollView;

		this.textInputLayout = textInputLayout;
		this.textInputLayout1 = textInputLayout1;
		this.textInputLayout2 = textInputLayout2;

		this.frameLayout = frameLayout;
		this.textView = textView;
		this.textView1 = textView1;
		this.textView2 = textView2;
		this.textView3 = textView3;
		this.textView4 = textView4;
		this.textView5 = textView5;
	}
}
