/*
 * Holds typed references to the views of a settings item layout: a ComposeView, an image, a
 * switch, a text view and two containers, each stored once by the protected constructor. bind asks
 * ViewDataBinding to attach a binding for the settingsItem layout id to an existing view, and
 * inflate calls bind with a null component.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.ids.LayoutIds2;

public abstract class SettingsItemBinding extends ViewDataBinding {
	public final ComposeView composeView;
	public final ImageView imageView;
	public final LinearLayout linearLayout;
	public final RelativeLayout relativeLayout;
	public final SwitchMaterial switchMaterial;
	public final TextView textView;

	/**
	 * Only the first three arguments reach ViewDataBinding; the six views are copied into the
	 * fields of the same name.
	 */
	protected SettingsItemBinding(Object component, View view, int fieldCount,

			ComposeView composeView, ImageView imageView, LinearLayout linearLayout, RelativeLayout relativeLayout,
			SwitchMaterial switchMaterial, TextView textView) {
		super(component, view, fieldCount);
		this.composeView = composeView;
		this.imageView = imageView;
		this.linearLayout = linearLayout;
		this.relativeLayout = relativeLayout;
		this.switchMaterial = switchMaterial;
		this.textView = textView;
	}

	public static SettingsItemBinding inflate(View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}

	public static SettingsItemBinding bind(View view, Object object) {
		return (SettingsItemBinding) ViewDataBinding.bind(object, view, LayoutIds2.settingsItem);
	}
}
