/*
 * Binds the activity_checkout layout to twenty-five typed fields. These cover address text views,
 * order and client totals, a share icon, a proceed checkbox and button, a RecyclerView, and two
 * included layouts each wrapped in its own binding. inflate creates the view tree and bind fills
 * the fields. bind searches for every child in alphabetical order of id name and builds the object
 * only when all are present. Any absent child ends binding with a NullPointerException carrying
 * that id's resource name, so no field is null on a returned instance.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final CheckBox ckbxProceed;

  @NonNull
  public final TextView deliveryAddressTitleTxt;

  @NonNull
  public final LinearLayout fboAddressLl;

  @NonNull
  public final ImageView ivShareClientPrice;

  /**
   * Nested binding for the included header; the header's own views are reached through its fields.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding layoutHeader;

  /**
   * A child LinearLayout with id linearLayout, separate from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Nested binding for the included progress layout, of type LayoutProgressBarBinding.
   */
  @NonNull
  public final LayoutProgressBarBinding progressInclude;

  @NonNull
  public final RecyclerView rcvCheckout;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView totalClientLabelTxt;

  /**
   * A LinearLayout container, unlike the label and value beside it, which are TextViews.
   */
  @NonNull
  public final LinearLayout totalClientPriceLl;

  @NonNull
  public final TextView totalLabelTxt;

  @NonNull
  public final TextView txtAddressCity;

  @NonNull
  public final TextView txtAddressEmail;

  @NonNull
  public final TextView txtAddressName;

  @NonNull
  public final TextView txtAddressParcelUserName;

  @NonNull
  public final TextView txtAddressPhone;

  @NonNull
  public final TextView txtAddressStreet;

  @NonNull
  public final TextView txtAddressZipCode;

  @NonNull
  public final TextView txtAgree;

  @NonNull
  public final TextView txtClickToShare;

  @NonNull
  public final TextView txtShippingFees;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtTotalClient;

  /**
   * Most parameters share the type TextView, so the compiler cannot catch two swapped arguments;
   * the argument order in bind must match this parameter list exactly.
   */
  private ActivityCheckoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull CheckBox ckbxProceed, @NonNull TextView deliveryAddressTitleTxt,
      @NonNull LinearLayout fboAddressLl, @NonNull ImageView ivShareClientPrice,
      @NonNull LayoutHeaderNoMenuBinding layoutHeader, @NonNull LinearLayout linearLayout,
      @NonNull LayoutProgressBarBinding progressInclude, @NonNull RecyclerView rcvCheckout,
      @NonNull TextView textView3, @NonNull TextView totalClientLabelTxt,
      @NonNull LinearLayout totalClientPriceLl, @NonNull TextView totalLabelTxt,
      @NonNull TextView txtAddressCity, @NonNull TextView txtAddressEmail,
      @NonNull TextView txtAddressName, @NonNull TextView txtAddressParcelUserName,
      @NonNull TextView txtAddressPhone, @NonNull TextView txtAddressStreet,
      @NonNull TextView txtAddressZipCode, @NonNull TextView txtAgree,
      @NonNull TextView txtClickToShare, @NonNull TextView txtShippingFees, @NonNull TextView txtTotal,
      @NonNull TextView txtTotalClient) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.ckbxProceed = ckbxProceed;
    this.deliveryAddressTitleTxt = deliveryAddressTitleTxt;
    this.fboAddressLl = fboAddressLl;
    this.ivShareClientPrice = ivShareClientPrice;
    this.layoutHeader = layoutHeader;
    this.linearLayout = linearLayout;
    this.progressInclude = progressInclude;
    this.rcvCheckout = rcvCheckout;
    this.textView3 = textView3;
    this.totalClientLabelTxt = totalClientLabelTxt;
    this.totalClientPriceLl = totalClientPriceLl;
    this.totalLabelTxt = totalLabelTxt;
    this.txtAddressCity = txtAddressCity;
    this.txtAddressEmail = txtAddressEmail;
    this.txtAddressName = txtAddressName;
    this.txtAddressParcelUserName = txtAddressParcelUserName;
    this.txtAddressPhone = txtAddressPhone;
    this.txtAddressStreet = txtAddressStreet;
    this.txtAddressZipCode = txtAddressZipCode;
    this.txtAgree = txtAgree;
    this.txtClickToShare = txtClickToShare;
    this.txtShippingFees = txtShippingFees;
    this.txtTotal = txtTotal;
    this.txtTotalClient = txtTotalClient;
  }

  /**
   * Returns the root LinearLayout that bind received, the same object inflate created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. attachToParent true
    // then adds the view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through bind, so the inflate path has the same missing-view checks
    // as binding an existing view.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-five lookups share this block; each sets id first, so the break leaves id naming the
    // view that failed.
    missingId: {
      id = R.id.btn_proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.ckbx_proceed;
      CheckBox ckbxProceed = ViewBindings.findChildViewById(rootView, id);
      if (ckbxProceed == null) {
        break missingId;
      }

      id = R.id.delivery_address_title_txt;
      TextView deliveryAddressTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressTitleTxt == null) {
        break missingId;
      }

      id = R.id.fbo_address_ll;
      LinearLayout fboAddressLl = ViewBindings.findChildViewById(rootView, id);
      if (fboAddressLl == null) {
        break missingId;
      }

      id = R.id.iv_share_client_price;
      ImageView ivShareClientPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivShareClientPrice == null) {
        break missingId;
      }

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The header is bound eagerly, so a problem inside the include is reported here, before
      // linearLayout and later ids are checked.
      LayoutHeaderNoMenuBinding binding_layoutHeader = LayoutHeaderNoMenuBinding.bind(layoutHeader);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progress_include;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Second include, handled like the header: located as a View, then wrapped by its own
      // binding, which checks its inner ids.
      LayoutProgressBarBinding binding_progressInclude = LayoutProgressBarBinding.bind(progressInclude);

      // From here on, every remaining lookup is a direct typed view with no nested binding.
      id = R.id.rcv_checkout;
      RecyclerView rcvCheckout = ViewBindings.findChildViewById(rootView, id);
      if (rcvCheckout == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.total_client_label_txt;
      TextView totalClientLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalClientLabelTxt == null) {
        break missingId;
      }

      id = R.id.total_client_price_ll;
      LinearLayout totalClientPriceLl = ViewBindings.findChildViewById(rootView, id);
      if (totalClientPriceLl == null) {
        break missingId;
      }

      id = R.id.total_label_txt;
      TextView totalLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (totalLabelTxt == null) {
        break missingId;
      }

      id = R.id.txt_address_city;
      TextView txtAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressCity == null) {
        break missingId;
      }

      id = R.id.txt_address_email;
      TextView txtAddressEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressEmail == null) {
        break missingId;
      }

      id = R.id.txt_address_name;
      TextView txtAddressName = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressName == null) {
        break missingId;
      }

      id = R.id.txt_address_parcel_user_name;
      TextView txtAddressParcelUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressParcelUserName == null) {
        break missingId;
      }

      id = R.id.txt_address_phone;
      TextView txtAddressPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressPhone == null) {
        break missingId;
      }

      id = R.id.txt_address_street;
      TextView txtAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressStreet == null) {
        break missingId;
      }

      id = R.id.txt_address_zip_code;
      TextView txtAddressZipCode = ViewBindings.findChildViewById(rootView, id);
      if (txtAddressZipCode == null) {
        break missingId;
      }

      id = R.id.txt_agree;
      TextView txtAgree = ViewBindings.findChildViewById(rootView, id);
      if (txtAgree == null) {
        break missingId;
      }

      id = R.id.txt_click_to_share;
      TextView txtClickToShare = ViewBindings.findChildViewById(rootView, id);
      if (txtClickToShare == null) {
        break missingId;
      }

      id = R.id.txt_shipping_fees;
      TextView txtShippingFees = ViewBindings.findChildViewById(rootView, id);
      if (txtShippingFees == null) {
        break missingId;
      }

      id = R.id.txt_total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txt_total_client;
      TextView txtTotalClient = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalClient == null) {
        break missingId;
      }

      // Runs only after all twenty-five lookups succeeded. The cast requires rootView to be a
      // LinearLayout, so passing a child view instead of the layout root fails here even if the
      // ids resolve.
      return new ActivityCheckoutBinding((LinearLayout) rootView, btnProceed, ckbxProceed,
          deliveryAddressTitleTxt, fboAddressLl, ivShareClientPrice, binding_layoutHeader,
          linearLayout, binding_progressInclude, rcvCheckout, textView3, totalClientLabelTxt,
          totalClientPriceLl, totalLabelTxt, txtAddressCity, txtAddressEmail, txtAddressName,
          txtAddressParcelUserName, txtAddressPhone, txtAddressStreet, txtAddressZipCode, txtAgree,
          txtClickToShare, txtShippingFees, txtTotal, txtTotalClient);
    }
    // Example: if only txt_total_client is absent, twenty-four lookups succeed, both nested
    // bindings are already built and then dropped, and the message names txt_total_client.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
