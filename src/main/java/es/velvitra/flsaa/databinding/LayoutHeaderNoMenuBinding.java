/*
 * Binds layout_header_no_menu. It is a header without a search box or share icon; it exposes back,
 * favorite and home icons plus the cart and title texts. inflate always leads into bind, which
 * finds each view by id in a fixed order. The first missing view stops the checks and throws a
 * NullPointerException naming it. Callers therefore never receive a partly filled binding.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class LayoutHeaderNoMenuBinding implements ViewBinding {
  /**
   * Root view kept for getRoot; it must be a LinearLayout, since bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final TextView txtCart;

  @NonNull
  public final TextView txtTitle;

  private LayoutHeaderNoMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivHome, @NonNull TextView txtCart,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFavorite = ivFavorite;
    this.ivHome = ivHome;
    this.txtCart = txtCart;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderNoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached header: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderNoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.layout_header_no_menu, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderNoMenuBinding bind(@NonNull View rootView) {
    // Tracks the id currently checked, so the error path can report it.
    int id;
    // A missing view breaks out of this block, skipping the return and falling through to the
    // exception; ids are checked back, favorite, home, cart, title.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.txt_cart;
      TextView txtCart = ViewBindings.findChildViewById(rootView, id);
      if (txtCart == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all five views exist; a non-LinearLayout root fails with
      // ClassCastException.
      return new LayoutHeaderNoMenuBinding((LinearLayout) rootView, ivBack, ivFavorite, ivHome,
          txtCart, txtTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
