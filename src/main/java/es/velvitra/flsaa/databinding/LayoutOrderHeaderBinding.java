/*
 * Binding for layout_order_header, whose only exposed view is the date text. Callers obtain it
 * through inflate or bind, which hand the layout id and DataBindingUtil's default component to
 * ViewDataBinding.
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

public abstract class LayoutOrderHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDate;

  protected LayoutOrderHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDate = txtDate;
  }

  @NonNull
  public static LayoutOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_order_header, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutOrderHeaderBinding>inflateInternal(inflater, R.layout.layout_order_header, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutOrderHeaderBinding bind(@NonNull View view) {
    // Wraps an already inflated layout_order_header view.
    return (LayoutOrderHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_order_header);
  }
}
