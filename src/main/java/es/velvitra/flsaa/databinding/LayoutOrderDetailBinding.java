/*
 * Binding for one line of an order's detail in layout_order_detail. It exposes texts for name,
 * quantity, price, total and txtOrderCc. inflate creates a row from the layout and bind attaches
 * to one that exists. Both delegate to ViewDataBinding with DataBindingUtil's default component.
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

public abstract class LayoutOrderDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtOrderCc;

  @NonNull
  public final TextView txtOrderName;

  @NonNull
  public final TextView txtOrderPrice;

  @NonNull
  public final TextView txtOrderQty;

  @NonNull
  public final TextView txtOrderTotal;

  protected LayoutOrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtOrderCc, TextView txtOrderName, TextView txtOrderPrice, TextView txtOrderQty,
      TextView txtOrderTotal) {
    // Only the local field count goes to the superclass; the five texts are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtOrderCc = txtOrderCc;
    this.txtOrderName = txtOrderName;
    this.txtOrderPrice = txtOrderPrice;
    this.txtOrderQty = txtOrderQty;
    this.txtOrderTotal = txtOrderTotal;
  }

  @NonNull
  public static LayoutOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_order_detail, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutOrderDetailBinding>inflateInternal(inflater, R.layout.layout_order_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutOrderDetailBinding bind(@NonNull View view) {
    // Binds an existing view of layout_order_detail; the cast relies on that layout id.
    return (LayoutOrderDetailBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_order_detail);
  }
}
