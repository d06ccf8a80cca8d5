/*
 * Binding for one cart row in layout_item_cart. It exposes the delete, image, minus and plus icons
 * and texts for name, reference, price, price label, quantity and out-of-stock state. An instance
 * is created through inflate for new rows, or through bind for views that already exist. Both use
 * ViewDataBinding with the default component and return the concrete subclass that set these
 * fields.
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

public abstract class LayoutItemCartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  /**
   * Minus and plus icons sit next to txtProductQty, so an adapter can change the quantity shown on
   * the same row.
   */
  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final TextView txtOutOfStock;

  @NonNull
  public final TextView txtPriceLabel;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtProductPrice;

  @NonNull
  public final TextView txtProductQty;

  @NonNull
  public final TextView txtProductRef;

  protected LayoutItemCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDelete, ImageView ivImage, ImageView ivMinus, ImageView ivPlus,
      TextView txtOutOfStock, TextView txtPriceLabel, TextView txtProductName,
      TextView txtProductPrice, TextView txtProductQty, TextView txtProductRef) {
    // The super call receives the local field count; each view argument is stored unchanged in its
    // final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.txtOutOfStock = txtOutOfStock;
    this.txtPriceLabel = txtPriceLabel;
    this.txtProductName = txtProductName;
    this.txtProductPrice = txtProductPrice;
    this.txtProductQty = txtProductQty;
    this.txtProductRef = txtProductRef;
  }

  @NonNull
  public static LayoutItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_item_cart under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemCartBinding>inflateInternal(inflater, R.layout.layout_item_cart, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemCartBinding bind(@NonNull View view) {
    // Binds an existing view of layout_item_cart; the cast depends on that layout id.
    return (LayoutItemCartBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_item_cart);
  }
}
