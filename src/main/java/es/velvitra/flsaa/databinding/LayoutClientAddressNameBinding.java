/*
 * Wraps the layout_client_address_name layout, whose only exposed view is the single text view
 * txtContent. Callers get an instance from inflate or bind, which route through ViewDataBinding
 * with DataBindingUtil's default component.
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

public abstract class LayoutClientAddressNameBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtContent;

  protected LayoutClientAddressNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtContent = txtContent;
  }

  @NonNull
  public static LayoutClientAddressNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_client_address_name, attaching it to root only if attachToRoot is true.
    return ViewDataBinding.<LayoutClientAddressNameBinding>inflateInternal(inflater, R.layout.layout_client_address_name, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutClientAddressNameBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout; the cast assumes it really is
    // layout_client_address_name.
    return (LayoutClientAddressNameBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_client_address_name);
  }
}
