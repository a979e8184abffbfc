/*
 * Abstract data binding base for a reported-issue card. A generated subclass passes the image and
 * two texts to the constructor. Both inflate methods end in ViewDataBinding.inflateInternal with
 * the layout id from reportissue.LayoutIds, so the library chooses the concrete class.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import reportissue.LayoutIds;

/**
 * Binding of item_issue_new, a reported-issue card: image, title and subtitle. SimpleCardBinding
 * fills it.
 */
public abstract class ReportIssueItemBinding extends ViewDataBinding {
  public final ImageView cardImage;

  public final TextView cardTitle;

  public final TextView subtitleText;

  protected ReportIssueItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImage, TextView cardTitle, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardTitle = cardTitle;
    this.subtitleText = subtitleText;
  }

  public static ReportIssueItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ReportIssueItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal returns a generic binding that the return type casts to this class;
    // attachToRoot is passed through unchanged.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.item_issue_new, root, attachToRoot, component);
  }
}
