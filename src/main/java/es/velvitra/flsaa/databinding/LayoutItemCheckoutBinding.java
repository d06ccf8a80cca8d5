/*
 * Binding for one checkout line in layout_item_checkout. It holds the product image and texts for
 * name, reference, unit price with its label, quantity, product total and client total. inflate
 * and bind both route through ViewDataBinding with the default component. Both return the concrete
 * subclass whose constructor filled these final fields, so callers only set text and images on
 * them.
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

public abstract class LayoutItemCheckoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  /**
   * txtClientTotal is separate from txtProductTotal; each row exposes both so the caller decides
   * what each shows.
   */
  @NonNull
  public final TextView txtClientTotal;

  @NonNull
  public final TextView txtPriceLabel;

  @NonNull
  public final TextView txtProductName;

  @NonNull
  public final TextView txtProductPrice;

  @NonNull
  public final TextView txtProductQuantity;

  @NonNull
  public final TextView txtProductRef;

  @NonNull
  public final TextView txtProductTotal;

  protected LayoutItemCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, TextView txtClientTotal, TextView txtPriceLabel, TextView txtProductName,
      TextView txtProductPrice, TextView txtProductQuantity, TextView txtProductRef,
      TextView txtProductTotal) {
    // Passes the local field count to ViewDataBinding before the eight view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.txtClientTotal = txtClientTotal;
    this.txtPriceLabel = txtPriceLabel;
    this.txtProductName = txtProductName;
    this.txtProductPrice = txtProductPrice;
    this.txtProductQuantity = txtProductQuantity;
    this.txtProductRef = txtProductRef;
    this.txtProductTotal = txtProductTotal;
  }

  @NonNull
  public static LayoutItemCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_item_checkout, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemCheckoutBinding>inflateInternal(inflater, R.layout.layout_item_checkout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemCheckoutBinding bind(@NonNull View view) {
    // Binds an existing layout_item_checkout view; the cast is tied to that layout id.
    return (LayoutItemCheckoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_item_checkout);
  }
}
