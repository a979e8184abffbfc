/*
 * Maps five payment-module layout ids to generated bindings for Android data binding. A static
 * table gives each id an index, and getDataBinder checks the root view's tag for that index before
 * constructing a binding. The class each index builds is fixed by the branches in getDataBinder.
 * Unknown ids give null. collectDependencies lists the base-adapters, Epoxy, common, design-system
 * and tracker mappers.
 */
package sg.bravetor.payment;

import dialog.LayoutIds;

import paymentbindings.BottomSheetBelvirixBinding;
import app.report.databinding.FragmentMyPaymentMethodBinding;
import app.report.databinding.FragmentPaymentCardWebviewBinding;
import app.report.databinding.EditFormBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Missing keys read back as 0, which getDataBinder treats as not handled by this module.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(5);

    static {
        // Indices 1 to 5 must match the branches in getDataBinder. Reusing or skipping one leaves
        // a layout unbound.
        layoutIdToIndex.put(LayoutIds.BOTTOM_SHEET_BELVIRIX, 1);
        layoutIdToIndex.put(LayoutIds.FRAGMENT_ADD_EDIT_PAYMENT, 2);
        layoutIdToIndex.put(LayoutIds.FRAGMENT_MY_PAYMENT_METHOD, 3);
        layoutIdToIndex.put(LayoutIds.FRAGMENT_PAYMENT_CARD_WEBVIEW, 4);
        // LayoutIds.reportImage maps to index 5, whose branch expects the tag
        // "layout/report_image_0".
        layoutIdToIndex.put(LayoutIds.reportImage, 5); // the BelviRix! sheet (BelvirixDialogFragment)
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list each call, sized for the five mappers added.
        ArrayList arrayList = new ArrayList(5);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.common.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.tracker.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Example: LayoutIds.FRAGMENT_MY_PAYMENT_METHOD gives 3, so a matching tag yields
        // FragmentMyPaymentMethodBinding; an unlisted id gives 0 and skips straight to the null
        // return.
        int layoutIndex = layoutIdToIndex.get(i);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            // The tag is checked only once the id is known; a known layout with no tag throws
            // RuntimeException.
            if (tag != null) {
                if (layoutIndex == 1) {
                    // The tag must be "layout/<name>_0", for example
                    // "layout/bottom_sheet_belvirix_0" for index 1. A mismatch throws.
                    if ("layout/bottom_sheet_belvirix_0".equals(tag)) {
                        return new BottomSheetBelvirixBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_belvirix is invalid. Received: " + tag);
                } else if (layoutIndex == 2) {
                    if ("layout/fragment_add_edit_payment_0".equals(tag)) {
                        // Index 2 pairs the fragment_add_edit_payment tag with
                        // EditFormBindingImpl, not with a class named after that layout.
                        return new EditFormBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_add_edit_payment is invalid. Received: " + tag);
                } else if (layoutIndex == 3) {
                    if ("layout/fragment_my_payment_method_0".equals(tag)) {
                        return new FragmentMyPaymentMethodBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_payment_method is invalid. Received: " + tag);
                } else if (layoutIndex == 4) {
                    if ("layout/fragment_payment_card_webview_0".equals(tag)) {
                        return new FragmentPaymentCardWebviewBinding(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_payment_card_webview is invalid. Received: " + tag);
                } else if (layoutIndex == 5) {
                    if ("layout/report_image_0".equals(tag)) {
                        // Index 5 accepts only the report_image tag and builds
                        // ReportImageBindingImpl.
                        return new app.report.databinding.ReportImageBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for report_image is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only for ids outside the table, letting the merged lookup try other mappers.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int i) {
        // No binding is ever built for several root views. This returns null unless the id is
        // known and views[0] is untagged, and that case throws.
        if (views == null || views.length == 0 || layoutIdToIndex.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  /**
   * Every BR id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
