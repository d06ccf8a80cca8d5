/*
 * Binding for layout_order_item_gray, with the same six order texts as LayoutOrderItemBinding: id,
 * client, time, shipment, total and txtOrderCc. Because the field names match, code that fills one
 * row type can be reused for the other. Instances still come only from this class's own inflate
 * and bind, which use the layout_order_item_gray id.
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

public abstract class LayoutOrderItemGrayBinding extends ViewDataBinding {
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

  protected LayoutOrderItemGrayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtOrderCc, TextView txtOrderClient, TextView txtOrderId, TextView txtOrderShipment,
      TextView txtOrderTime, TextView txtOrderTotal) {
    // Passes the local field count upward; the views are then stored in the final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtOrderCc = txtOrderCc;
    this.txtOrderClient = txtOrderClient;
    this.txtOrderId = txtOrderId;
    this.txtOrderShipment = txtOrderShipment;
    this.txtOrderTime = txtOrderTime;
    this.txtOrderTotal = txtOrderTotal;
  }

  @NonNull
  public static LayoutOrderItemGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_order_item_gray, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutOrderItemGrayBinding>inflateInternal(inflater, R.layout.layout_order_item_gray, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutOrderItemGrayBinding bind(@NonNull View view) {
    // Binds an existing view; the cast assumes it came from layout_order_item_gray.
    return (LayoutOrderItemGrayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_order_item_gray);
  }
}
