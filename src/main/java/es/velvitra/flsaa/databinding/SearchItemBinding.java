/*
 * Data-binding class for the search_item layout, exposing one ImageView and two TextViews. It is
 * abstract, so the data-binding library constructs the concrete binding. Both inflate overloads
 * and bind hand it the default binding component and R.layout.search_item.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitra.flsaa.R;

public abstract class SearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemRef;

  protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, TextView itemLabel, TextView itemRef) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.itemLabel = itemLabel;
    this.itemRef = itemRef;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SearchItemBinding>inflateInternal(inflater, R.layout.search_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Does the same as the three-argument overload with a null parent and no attach, so the caller
    // must add the returned root to a parent itself.
    return ViewDataBinding.<SearchItemBinding>inflateInternal(inflater, R.layout.search_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SearchItemBinding bind(@NonNull View view) {
    // Returns the binding the library creates for view under this layout id, cast to this type.
    return (SearchItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search_item);
  }
}
