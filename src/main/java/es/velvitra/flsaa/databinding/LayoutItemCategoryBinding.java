/*
 * Binding for layout_item_category, exposing an icon image and a name text. inflate creates it
 * from the layout and bind wraps a view that already exists. Both go through ViewDataBinding with
 * DataBindingUtil's default component.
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

public abstract class LayoutItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txtName;

  protected LayoutItemCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.txtName = txtName;
  }

  @NonNull
  public static LayoutItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_item_category, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemCategoryBinding>inflateInternal(inflater, R.layout.layout_item_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemCategoryBinding bind(@NonNull View view) {
    // Wraps an already inflated view of layout_item_category.
    return (LayoutItemCategoryBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_item_category);
  }
}
