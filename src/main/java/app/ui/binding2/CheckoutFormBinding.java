/*
 * Holds typed references to the views of the checkout form layout, including a nested binding for
 * an included country code layout, so callers reach each view without looking it up by id. Every
 * field is final and is set once by the protected constructor, which a concrete subclass calls
 * after it has located the views. The static bind method asks ViewDataBinding to attach a binding
 * for the checkoutForm layout id to an existing view and casts the result, and inflate reuses bind
 * with a null component.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import includes.LayoutCountryCodeBinding;
import app.resources.ids.LayoutIds2;

public abstract class CheckoutFormBinding extends ViewDataBinding {
	public final MaterialCheckBox checkBox;
	public final ConstraintLayout rootLayout;
	public final ComposeView composeView;
	public final LayoutCountryCodeBinding include;
	public final TextInputEditText textInput;
	public final TextInputEditText textInput2;
	public final LinearLayout linearLayout;
	public final ConstraintLayout footerLayout;
	public final TextInputLayout textInputLayout;
	public final TextInputLayout textInputLayout2;
	public final TextView textView;
	public final TextView textView2;
	public final TextView textView3;
	public final TextView textView4;

	/**
	 * Each view argument is stored in the field of the same name. The parameter order differs from
	 * the field order, with textInput and textInput2 coming before include, so callers must pass
	 * arguments in the order declared here.
	 */
	protected CheckoutFormBinding(Object component, View view, int fieldCount, MaterialCheckBox materialCheckBox,
			ConstraintLayout rootLayout, ComposeView composeView, TextInputEditText textInput,
			TextInputEditText textInput2, LayoutCountryCodeBinding include, LinearLayout linearLayout,
			ConstraintLayout footerLayout, TextInputLayout textInputLayout, TextInputLayout textInputLayout2,
			TextView textView, TextView textView2, TextView textView3, TextView textView4) {
		super(component, view, fieldCount);
		this.checkBox = materialCheckBox;
		this.rootLayout = rootLayout;
		this.composeView = composeView;
		this.textInput = textInput;
		this.textInput2 = textInput2;
		this.include = include;
		this.linearLayout = linearLayout;
		this.footerLayout = footerLayout;
		this.textInputLayout = textInputLayout;
		this.textInputLayout2 = textInputLayout2;
		this.textView = textView;
		this.textView2 = textView2;
		this.textView3 = textView3;
		this.textView4 = textView4;
	}

	/**
	 * Binds a view that already exists by going through bind with a null component; it creates no
	 * views itself.
	 */
	public static CheckoutFormBinding inflate(View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}

	public static CheckoutFormBinding bind(View view, Object obj) {
		return (CheckoutFormBinding) ViewDataBinding.bind(obj, view, LayoutIds2.checkoutForm);
	}
}
