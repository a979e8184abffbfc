/*
 * Maps the eight design-system layout ids to their generated binding classes for Android data
 * binding. A static SparseIntArray turns a layout id into an index from 1 to 8. getDataBinder
 * switches on that index, checks the root view's tag against the expected "layout/<name>_0"
 * string, and constructs the matching binding. Ids not in the table give null. collectDependencies
 * names the mappers of the modules this one builds on. getLayoutId and convertBrIdToString give 0
 * and null for every input.
 */
package sg.bravetor.designsystem;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.imagepager.DesignSystemIds;

import java.util.ArrayList;
import java.util.List;

import designbindings.DialogCenteredDialogBinding;
import designbindings.DialogCustomBinding;
import designbindings.DialogExtensionPriceBinding;
import designbindings.DialogGetgoBinding;
import designbindings.ItemPhotoBinding;
import designbindings.LayoutDialogItemBinding;
import designbindings.LayoutErrorBinding;
import designbindings.LayoutPaymentMethodReceiptBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Layout id to branch index; missing keys read back as 0, which getDataBinder treats as not
     * handled here. Each id needs its own key, since put on a repeated key keeps only the last
     * index.
     */
    private static final SparseIntArray layoutIdToIndex = new SparseIntArray(8);

    static {
        layoutIdToIndex.put(DesignSystemIds.DIALOG_CENTERED_DIALOG, 1);
        layoutIdToIndex.put(DesignSystemIds.DIALOG_CUSTOM, 2);
        layoutIdToIndex.put(DesignSystemIds.DIALOG_EXTENSION_PRICE, 3);
        layoutIdToIndex.put(DesignSystemIds.DIALOG_GETGO, 4);
        layoutIdToIndex.put(DesignSystemIds.ITEM_PHOTO, 5);
        layoutIdToIndex.put(DesignSystemIds.LAYOUT_DIALOG_ITEM, 6);
        layoutIdToIndex.put(DesignSystemIds.LAYOUT_ERROR, 7);
        layoutIdToIndex.put(DesignSystemIds.LAYOUT_PAYMENT_METHOD_RECEIPT, 8);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Builds a fresh list on each call holding the base-adapters, Epoxy and common module
        // mappers.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
        arrayList.add(new sg.bravetor.common.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Example: DesignSystemIds.DIALOG_GETGO gives 4, while an id outside the table gives 0 and
        // falls to the null return without reading the tag, so untagged views of other layouts do
        // not throw.
        int layoutIndex = layoutIdToIndex.get(i);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            if (tag != null) {
                // Every case either returns a binding or throws. The tag must equal the exact
                // string, so a non-String tag or one from another layout, say
                // "layout/dialog_custom_0" under index 4, raises IllegalArgumentException naming
                // the tag received.
                switch (layoutIndex) {
                    case 1:
                        if ("layout/dialog_centered_dialog_0".equals(tag)) {
                            return new DialogCenteredDialogBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_centered_dialog is invalid. Received: " + tag);
                    case 2:
                        if ("layout/dialog_custom_0".equals(tag)) {
                            return new DialogCustomBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
                    case 3:
                        if ("layout/dialog_extension_price_0".equals(tag)) {
                            return new DialogExtensionPriceBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_extension_price is invalid. Received: " + tag);
                    case 4:
                        if ("layout/dialog_getgo_0".equals(tag)) {
                            return new DialogGetgoBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for dialog_getgo is invalid. Received: " + tag);
                    case 5:
                        if ("layout/item_photo_0".equals(tag)) {
                            return new ItemPhotoBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
                    case 6:
                        if ("layout/layout_dialog_item_0".equals(tag)) {
                            return new LayoutDialogItemBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_dialog_item is invalid. Received: " + tag);
                    case 7:
                        if ("layout/layout_error_0".equals(tag)) {
                            return new LayoutErrorBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_error is invalid. Received: " + tag);
                    case 8:
                        if ("layout/layout_payment_method_receipt_0".equals(tag)) {
                            return new LayoutPaymentMethodReceiptBinding(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for layout_payment_method_receipt is invalid. Received: " + tag);
                }
            } else {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached only for ids outside the table; returning null rather than throwing lets the
        // caller try other mappers.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int i) {
        // Builds no binding for any input. It returns null when views is null or empty, the id is
        // unknown, or the first view is tagged, and throws only for a known id whose first view
        // has no tag; only views[0] is checked.
        if (views == null || views.length == 0 || layoutIdToIndex.get(i) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

  /**
   * No tag resolves to a layout id here, so 0 is returned for every string.
   */
  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  /**
   * No BR ids are named by this mapper, so every id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
