/*
 * Looks up the header views of layout_header once: search box, back, share, favorite and home
 * icons, cart text and title. It keeps them as final fields. Both inflate overloads end in bind,
 * and bind checks the children in a fixed order. It fails with a NullPointerException naming the
 * first missing id, so a binding object always has all seven views. The root must be a
 * LinearLayout, because bind casts it.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class LayoutHeaderBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is private so callers reach it only through
   * the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBarShare;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final TextView txtCart;

  @NonNull
  public final TextView txtTitle;

  private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivBarShare, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivHome, @NonNull TextView txtCart, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.ivBack = ivBack;
    this.ivBarShare = ivBarShare;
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
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the header starts detached and gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is still passed so the root's layout params come
    // from it. Attaching happens separately, just below.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Each lookup that finds nothing breaks out of this block; control then skips the constructor
    // and reaches the exception below. Checks run in field order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bar_share;
      ImageView ivBarShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBarShare == null) {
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

      // Reached only when all seven lookups succeed; casting rootView throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutHeaderBinding((LinearLayout) rootView, edtSearch, ivBack, ivBarShare,
          ivFavorite, ivHome, txtCart, txtTitle);
    }
    // Turns the numeric id into its resource name, for example the name of edt_search when the
    // search box is absent, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
