/*
 * Holds typed references to the views of the OTP verification layout, including an OtpView, two
 * images and three text views, stored once by the protected constructor. bind asks ViewDataBinding
 * to attach a binding for the otpVerification layout id to an existing view and casts the result;
 * inflate calls bind with a null component.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;

import app.resources.ids.LayoutIds2;

public abstract class OtpVerificationBinding extends ViewDataBinding {
	public final ImageView firstImage;
	public final ImageView secondImage;
	public final OtpView otpView;
	public final RelativeLayout container;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView hintText;

	protected OtpVerificationBinding(Object obj, View view, int i, ImageView firstImage, ImageView secondImage,
			OtpView otpView, RelativeLayout container, TextView titleText, TextView subtitleText, TextView hintText) {
		super(obj, view, i);
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.otpView = otpView;
		this.container = container;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
	}

	public static OtpVerificationBinding inflate(View view) {
		DataBindingUtil.getDefaultComponent();
		return OtpVerificationBinding.bind(view, null);
	}

	/**
	 * The cast succeeds only if the binding created for that layout id is an
	 * OtpVerificationBinding.
	 */
	public static OtpVerificationBinding bind(View view, Object obj) {
		return (OtpVerificationBinding) ViewDataBinding.bind(obj, view, LayoutIds2.otpVerification);
	}
}
