/*
 * Builds data bindings for the transaction layouts. A static table maps each layout resource id to
 * an index from 1 to 4, and getDataBinder switches on that index, checks the root view's tag
 * against an exact string and constructs the matching binding class. Ids outside the table yield
 * null, and collectDependencies hands out six other modules' mappers.
 */
package sg.bravetor.transaction;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import transactionlayout.TransactionBindingIds;

import transactionbinding.FragmentTransactionDetailBinding;
import transactionbinding.FragmentTransactionListBinding;
import transactionbinding.ItemTransactionHeaderBinding;
import transactionbinding.ItemTransactionHistoryBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to this module's binding index used in getDataBinder.
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    // Indexes 1 to 4 run without gaps and must match the case labels in getDataBinder; 0 is never
    // used because SparseIntArray.get returns 0 for an unknown key.
    layoutIds.put(TransactionBindingIds.fragment_transaction_detail, 1);
    layoutIds.put(TransactionBindingIds.fragment_transaction_list, 2);
    layoutIds.put(TransactionBindingIds.item_transaction_header, 3);
    layoutIds.put(TransactionBindingIds.item_transaction_history, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Creates fresh mapper instances on every call; the capacity of 6 equals the entries added,
    // and the tracker mapper's own list repeats the first three.
    ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(6);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    list.add(new sg.bravetor.common.DataBinderMapperImpl());
    list.add(new sg.bravetor.designsystem.DataBinderMapperImpl());
    list.add(new sg.bravetor.payment.DataBinderMapperImpl());
    list.add(new sg.bravetor.tracker.DataBinderMapperImpl());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For the id of fragment_transaction_list this yields 2, so case 2 expects the tag
    // "layout/fragment_transaction_list_0"; an id not in the table yields 0 and the method returns
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // The constant is the receiver of equals, so a tag of another type just fails the
          // comparison and reaches the IllegalArgumentException instead of a ClassCastException.
          if ("layout/fragment_transaction_detail_0".equals(tag)) {
            return new FragmentTransactionDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_detail is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_transaction_list_0".equals(tag)) {
            return new FragmentTransactionListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transaction_list is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/item_transaction_header_0".equals(tag)) {
            return new ItemTransactionHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transaction_header is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/item_transaction_history_0".equals(tag)) {
            return new ItemTransactionHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_transaction_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the table, since every stored index from 1 to 4 has a case that
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; whether or not the layout is known, this overload
      // returns null, so no binding is built from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Bindings here are always looked up by layout id; nothing binds by tag alone.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
