/*
 * Holds typed references to the views of the chip detail layout: two buttons, two chips, text
 * views, images, two separator views and their containers. A concrete subclass locates the views
 * and passes them to the protected constructor, which stores each in a final field. The static
 * bind method asks ViewDataBinding to attach a binding for the chipDetail layout id to an existing
 * view, and inflate calls bind with a null component.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

import app.resources.ids.LayoutIds2;

public abstract class ChipDetailBinding extends ViewDataBinding {
	public final MaterialButton button;
	public final MaterialButton button2;
	public final Chip chip3;
	public final Chip chip2;
	public final TextView textView;
	public final ImageView imageView3;
	public final ImageView imageView;
	public final ConstraintLayout containerLayout;
	public final ScrollView scrollView;
	public final TextView textView3;
	public final TextView textView2;
	public final FrameLayout frameLayout;
	public final TextView textView1;
	public final TextView textView4;
	public final View separator2;
	public final View separator;

	/**
	 * Parameters btn and btn2 go to button2 and chip2, and chip goes to chip3. The field each
	 * argument reaches is therefore fixed by its position, not by its parameter name.
	 */
	protected ChipDetailBinding(Object component, View view, int fieldCount, MaterialButton button, MaterialButton btn,
			Chip chip, Chip btn2,
			TextView textView, ImageView imageView3, ImageView imageView, ConstraintLayout containerLayout,
			ScrollView scrollView, TextView textView3, FrameLayout frameLayout, TextView textView2, TextView textView1,
			TextView textView4, View separator2, View separator) {

		super(component, view, fieldCount);
		this.button = button;
		this.button2 = btn;
		this.chip3 = chip;
		this.chip2 = btn2;
		this.textView = textView;
		this.imageView3 = imageView3;
		this.imageView = imageView;
		this.containerLayout = containerLayout;
		this.scrollView = scrollView;
		this.textView3 = textView3;
		this.frameLayout = frameLayout;
		this.textView2 = textView2;
		this.textView1 = textView1;
		this.textView4 = textView4;
		this.separator2 = separator2;
		this.separator = separator;
	}

	public static ChipDetailBinding inflate(View view) {
		DataBindingUtil.getDefaultComponent();
		return bind(view, null);
	}

	public static ChipDetailBinding bind(View view, Object obj) {
		return (ChipDetailBinding) ViewDataBinding.bind(obj, view, LayoutIds2.chipDetail);
	}
}
