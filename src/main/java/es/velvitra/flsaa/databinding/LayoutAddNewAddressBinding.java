/*
 * Declares the abstract data-binding holder for the add-new-address layout and exposes its one
 * TextView as txtContent. inflate and bind delegate to ViewDataBinding and DataBindingUtil with
 * the default binding component, and those create the concrete instance.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitra.flsaa.R;

public abstract class LayoutAddNewAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  protected LayoutAddNewAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
  }

  @NonNull
  public static LayoutAddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutAddNewAddressBinding>inflateInternal(inflater, R.layout.layout_add_new_address, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAddNewAddressBinding bind(@NonNull View view) {
    // The layout id lets the data-binding runtime choose the binding for this view, and the result
    // is cast to this abstract type.
    return (LayoutAddNewAddressBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_add_new_address);
  }
}
