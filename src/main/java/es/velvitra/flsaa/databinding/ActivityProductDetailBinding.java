/*
 * Binds the product detail layout, rooted in a ConstraintLayout, to typed fields. These cover the
 * tabs and pager, the favourite, image, quantity and share icons, the name, reference, stock,
 * price and quantity labels, and two included layouts. inflate builds the layout and delegates to
 * bind, which finds each view by ID in field order and returns a binding only when all sixteen are
 * present. The includes include2 and progressInclude are wrapped as LayoutHeaderNoMenuBinding and
 * LayoutWhiteProgressBarBinding right after their views are found. A missing view stops binding
 * with a NullPointerException that names its resource.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.velvitra.flsaa.R;

/**
 * The field order follows the lookup order in bind, and every field is final and non-null.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout detailTabs;

  @NonNull
  public final ViewPager detailViewpager;

  /**
   * This field is named after its include ID, include2, while the other bindings here expose the
   * same header type as toolbar.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding include2;

  @NonNull
  public final ImageView ivDetailFav;

  /**
   * This is a second favourite image next to ivDetailFav, and both are always bound.
   */
  @NonNull
  public final ImageView ivDetailFavFull;

  @NonNull
  public final ImageView ivDetailImage;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivShare;

  /**
   * Holds the nested binding for the included progress layout rather than its root view.
   */
  @NonNull
  public final LayoutWhiteProgressBarBinding progressInclude;

  @NonNull
  public final TextView txtDetailName;

  @NonNull
  public final TextView txtDetailReference;

  @NonNull
  public final TextView txtOutOfStock;

  @NonNull
  public final TextView txtPriceLabel;

  @NonNull
  public final TextView txtProductPrice;

  @NonNull
  public final TextView txtProductQty;

  /**
   * Reached only from bind, once all sixteen lookups have succeeded.
   */
  private ActivityProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout detailTabs, @NonNull ViewPager detailViewpager,
      @NonNull LayoutHeaderNoMenuBinding include2, @NonNull ImageView ivDetailFav,
      @NonNull ImageView ivDetailFavFull, @NonNull ImageView ivDetailImage,
      @NonNull ImageView ivMinus, @NonNull ImageView ivPlus, @NonNull ImageView ivShare,
      @NonNull LayoutWhiteProgressBarBinding progressInclude, @NonNull TextView txtDetailName,
      @NonNull TextView txtDetailReference, @NonNull TextView txtOutOfStock,
      @NonNull TextView txtPriceLabel, @NonNull TextView txtProductPrice,
      @NonNull TextView txtProductQty) {
    this.rootView = rootView;
    this.detailTabs = detailTabs;
    this.detailViewpager = detailViewpager;
    this.include2 = include2;
    this.ivDetailFav = ivDetailFav;
    this.ivDetailFavFull = ivDetailFavFull;
    this.ivDetailImage = ivDetailImage;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.ivShare = ivShare;
    this.progressInclude = progressInclude;
    this.txtDetailName = txtDetailName;
    this.txtDetailReference = txtDetailReference;
    this.txtOutOfStock = txtOutOfStock;
    this.txtPriceLabel = txtPriceLabel;
    this.txtProductPrice = txtProductPrice;
    this.txtProductQty = txtProductQty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns a ConstraintLayout, the root type of this layout, unlike the LinearLayout roots of
    // the other bindings.
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that bind runs on a detached root. The flag is honoured by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the failing ID is known when the exception is thrown.
    int id;
    // Leaving this block by break means a required view was absent.
    missingId: {
      id = R.id.detail_tabs;
      TabLayout detailTabs = ViewBindings.findChildViewById(rootView, id);
      if (detailTabs == null) {
        break missingId;
      }

      id = R.id.detail_viewpager;
      ViewPager detailViewpager = ViewBindings.findChildViewById(rootView, id);
      if (detailViewpager == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_include2 = LayoutHeaderNoMenuBinding.bind(include2);

      id = R.id.iv_detail_fav;
      ImageView ivDetailFav = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailFav == null) {
        break missingId;
      }

      id = R.id.iv_detail_fav_full;
      ImageView ivDetailFavFull = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailFavFull == null) {
        break missingId;
      }

      id = R.id.iv_detail_image;
      ImageView ivDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailImage == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      ImageView ivMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivMinus == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.progress_include;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Wrapped as its own binding, so callers reach the progress layout's views through
      // progressInclude.
      LayoutWhiteProgressBarBinding binding_progressInclude = LayoutWhiteProgressBarBinding.bind(progressInclude);

      id = R.id.txt_detail_name;
      TextView txtDetailName = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailName == null) {
        break missingId;
      }

      id = R.id.txt_detail_reference;
      TextView txtDetailReference = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailReference == null) {
        break missingId;
      }

      id = R.id.txt_out_of_stock;
      TextView txtOutOfStock = ViewBindings.findChildViewById(rootView, id);
      if (txtOutOfStock == null) {
        break missingId;
      }

      id = R.id.txt_price_label;
      TextView txtPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceLabel == null) {
        break missingId;
      }

      id = R.id.txt_product_price;
      TextView txtProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductPrice == null) {
        break missingId;
      }

      id = R.id.txt_product_qty;
      TextView txtProductQty = ViewBindings.findChildViewById(rootView, id);
      if (txtProductQty == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityProductDetailBinding((ConstraintLayout) rootView, detailTabs,
          detailViewpager, binding_include2, ivDetailFav, ivDetailFavFull, ivDetailImage, ivMinus,
          ivPlus, ivShare, binding_progressInclude, txtDetailName, txtDetailReference,
          txtOutOfStock, txtPriceLabel, txtProductPrice, txtProductQty);
    }
    // The message names the resource in package:type/entry form rather than by its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
