/*
 * Binding for a product card in layout_item_product. It gives direct access to two favorite icons,
 * the image, and the minus and plus icons. It also exposes texts for name, reference, price, price
 * label, quantity and out-of-stock state. inflate builds a new card and bind wraps an existing
 * one. Both go through ViewDataBinding with DataBindingUtil's default component.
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

public abstract class LayoutItemProductBinding extends ViewDataBinding {
  /**
   * ivFavorite and ivFavoriteFull are two separate views, so callers choose which one is visible.
   */
  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivFavoriteFull;

  @NonNull
  public final ImageView ivImage;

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

  protected LayoutItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFavorite, ImageView ivFavoriteFull, ImageView ivImage, ImageView ivMinus, ImageView ivPlus, TextView txtOutOfStock, TextView txtPriceLabel, TextView txtProductName, TextView txtProductPrice, TextView txtProductQty, TextView txtProductRef) {
    // The local field count goes to ViewDataBinding; the eleven views are stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFavorite = ivFavorite;
    this.ivFavoriteFull = ivFavoriteFull;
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
  public static LayoutItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_item_product, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemProductBinding>inflateInternal(inflater, R.layout.layout_item_product, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemProductBinding bind(@NonNull View view) {
    // Binds an already inflated view of layout_item_product.
    return (LayoutItemProductBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_item_product);
  }
}
