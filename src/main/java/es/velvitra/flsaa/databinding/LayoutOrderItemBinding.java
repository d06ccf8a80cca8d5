/*
 * Binding for one order row in layout_order_item. It exposes texts for order id, client, time,
 * shipment, total and txtOrderCc. Its fields match LayoutOrderItemGrayBinding, so an adapter can
 * fill either row type with the same field names. Each class, though, is bound to its own layout
 * id.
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

public abstract class LayoutOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtOrderCc;

  @NonNull
  public final TextView txtOrderClient;

  @NonNull
  public final TextView txtOrderId;

  @NonNull
  public final TextView txtOrderShipment;

  @NonNull
  public final TextView txtOrderTime;

  @NonNull
  public final TextView txtOrderTotal;

  protected LayoutOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtOrderCc, TextView txtOrderClient, TextView txtOrderId, TextView txtOrderShipment,
      TextView txtOrderTime, TextView txtOrderTotal) {
    // The super call takes the local field count; the six texts are plain assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtOrderCc = txtOrderCc;
    this.txtOrderClient = txtOrderClient;
    this.txtOrderId = txtOrderId;
    this.txtOrderShipment = txtOrderShipment;
    this.txtOrderTime = txtOrderTime;
    this.txtOrderTotal = txtOrderTotal;
  }

  @NonNull
  public static LayoutOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_order_item, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutOrderItemBinding>inflateInternal(inflater, R.layout.layout_order_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutOrderItemBinding bind(@NonNull View view) {
    // Binds an existing layout_order_item view; a view from the gray layout needs
    // LayoutOrderItemGrayBinding instead.
    return (LayoutOrderItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_order_item);
  }
}
