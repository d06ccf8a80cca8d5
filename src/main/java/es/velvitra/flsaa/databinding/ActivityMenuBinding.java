/*
 * Wraps the activity_menu layout, whose root is a RelativeLayout, and holds thirteen child views:
 * five images, seven LinearLayouts and one text view. inflate builds the tree and delegates to
 * bind, and bind can also be called directly on an existing view. bind checks each id in turn and
 * breaks out of its labeled block at the first view it cannot find. The code after that block
 * turns the failing id into an exception, so an instance is only ever built when all thirteen
 * views were found.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityMenuBinding implements ViewBinding {
  /**
   * This is kept private and exposed only through getRoot, which satisfies the ViewBinding
   * contract with the concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView facebookGroupsIv;

  @NonNull
  public final ImageView facebookIv;

  @NonNull
  public final ImageView instagramIv;

  @NonNull
  public final LinearLayout llOrders;

  @NonNull
  public final LinearLayout llProfile;

  @NonNull
  public final LinearLayout llShop;

  @NonNull
  public final LinearLayout llSponsor;

  @NonNull
  public final LinearLayout llTools;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView telegramIv;

  @NonNull
  public final TextView txtCountryName;

  @NonNull
  public final ImageView youtubeIv;

  private ActivityMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView facebookGroupsIv, @NonNull ImageView facebookIv,
      @NonNull ImageView instagramIv, @NonNull LinearLayout llOrders,
      @NonNull LinearLayout llProfile, @NonNull LinearLayout llShop, @NonNull LinearLayout llSponsor,
      @NonNull LinearLayout llTools, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout shareLayout, @NonNull ImageView telegramIv,
      @NonNull TextView txtCountryName, @NonNull ImageView youtubeIv) {
    this.rootView = rootView;
    this.facebookGroupsIv = facebookGroupsIv;
    this.facebookIv = facebookIv;
    this.instagramIv = instagramIv;
    this.llOrders = llOrders;
    this.llProfile = llProfile;
    this.llShop = llShop;
    this.llSponsor = llSponsor;
    this.llTools = llTools;
    this.mainLayout = mainLayout;
    this.shareLayout = shareLayout;
    this.telegramIv = telegramIv;
    this.txtCountryName = txtCountryName;
    this.youtubeIv = youtubeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment. The caller must add the returned root
    // to a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. The explicit addView below performs the
    // attachment, and it requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // The assignment to id comes before each lookup, so id always names the view being searched
      // for when a break fires.
      id = R.id.facebook_groups_iv;
      ImageView facebookGroupsIv = ViewBindings.findChildViewById(rootView, id);
      if (facebookGroupsIv == null) {
        break missingId;
      }

      id = R.id.facebook_iv;
      ImageView facebookIv = ViewBindings.findChildViewById(rootView, id);
      if (facebookIv == null) {
        break missingId;
      }

      id = R.id.instagram_iv;
      ImageView instagramIv = ViewBindings.findChildViewById(rootView, id);
      if (instagramIv == null) {
        break missingId;
      }

      id = R.id.ll_orders;
      LinearLayout llOrders = ViewBindings.findChildViewById(rootView, id);
      if (llOrders == null) {
        break missingId;
      }

      id = R.id.ll_profile;
      LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
      if (llProfile == null) {
        break missingId;
      }

      id = R.id.ll_shop;
      LinearLayout llShop = ViewBindings.findChildViewById(rootView, id);
      if (llShop == null) {
        break missingId;
      }

      id = R.id.ll_sponsor;
      LinearLayout llSponsor = ViewBindings.findChildViewById(rootView, id);
      if (llSponsor == null) {
        break missingId;
      }

      id = R.id.ll_tools;
      LinearLayout llTools = ViewBindings.findChildViewById(rootView, id);
      if (llTools == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.telegram_iv;
      ImageView telegramIv = ViewBindings.findChildViewById(rootView, id);
      if (telegramIv == null) {
        break missingId;
      }

      id = R.id.txt_country_name;
      // The txt_country_name id is also used in the login layout. The search is scoped to this
      // rootView's tree, so the matching view is the one inside this layout.
      TextView txtCountryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryName == null) {
        break missingId;
      }

      id = R.id.youtube_iv;
      ImageView youtubeIv = ViewBindings.findChildViewById(rootView, id);
      if (youtubeIv == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout. Binding a view of another type
      // throws ClassCastException here, after all lookups have already succeeded.
      return new ActivityMenuBinding((RelativeLayout) rootView, facebookGroupsIv, facebookIv,
          instagramIv, llOrders, llProfile, llShop, llSponsor, llTools, mainLayout, shareLayout,
          telegramIv, txtCountryName, youtubeIv);
    }
    // The label and this local share the name missingId without conflict, because Java keeps
    // labels and variables in separate namespaces. For example, a missing youtube_iv yields a
    // message ending in id/youtube_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
