/*
 * Binds the order detail layout's views to typed fields so callers avoid repeated lookups. inflate
 * builds the layout and hands its root to bind. bind looks up each required child by ID in a fixed
 * order, wraps the included toolbar in its own binding, and builds the object only when every
 * lookup succeeds. The first missing view stops binding with a NullPointerException that names its
 * resource. The root must be a LinearLayout, since bind casts it.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

/**
 * Every field is final and is set once in the private constructor, so a binding keeps pointing at
 * the same views.
 */
public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields follow the alphabetical order of their IDs, which matches both the lookups in bind
   * and the constructor parameters.
   */
  @NonNull
  public final RecyclerView rcvDetailOrder;

  /**
   * This field holds the nested binding of the included header, built from the view with ID
   * toolbar, rather than a raw view.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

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
  public final TextView txtDate;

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

  /**
   * The constructor is private, and only bind calls it, after checking every argument for null.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvDetailOrder, @NonNull LayoutHeaderNoMenuBinding toolbar,
      @NonNull TextView txtAddressCity, @NonNull TextView txtAddressEmail,
      @NonNull TextView txtAddressName, @NonNull TextView txtAddressParcelUserName,
      @NonNull TextView txtAddressPhone, @NonNull TextView txtAddressStreet,
      @NonNull TextView txtAddressZipCode, @NonNull TextView txtDate, @NonNull TextView txtOrderCc,
      @NonNull TextView txtOrderClient, @NonNull TextView txtOrderId,
      @NonNull TextView txtOrderShipment, @NonNull TextView txtOrderTime,
      @NonNull TextView txtOrderTotal) {
    this.rootView = rootView;
    this.rcvDetailOrder = rcvDetailOrder;
    this.toolbar = toolbar;
    this.txtAddressCity = txtAddressCity;
    this.txtAddressEmail = txtAddressEmail;
    this.txtAddressName = txtAddressName;
    this.txtAddressParcelUserName = txtAddressParcelUserName;
    this.txtAddressPhone = txtAddressPhone;
    this.txtAddressStreet = txtAddressStreet;
    this.txtAddressZipCode = txtAddressZipCode;
    this.txtDate = txtDate;
    this.txtOrderCc = txtOrderCc;
    this.txtOrderClient = txtOrderClient;
    this.txtOrderId = txtOrderId;
    this.txtOrderShipment = txtOrderShipment;
    this.txtOrderTime = txtOrderTime;
    this.txtOrderTotal = txtOrderTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the root afterwards, while parent still supplies layout
    // parameters. If attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it names the missing view.
    int id;
    // This labeled block lets any failed lookup jump straight to the error path below instead of
    // nesting if statements.
    missingId: {
      id = R.id.rcv_detail_order;
      RecyclerView rcvDetailOrder = ViewBindings.findChildViewById(rootView, id);
      if (rcvDetailOrder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the header view in its own binding type as soon as that view is found.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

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

      id = R.id.txt_date;
      // The remaining lookups follow the same pattern, and their order only decides which missing
      // view is reported first.
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_order_cc;
      TextView txtOrderCc = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderCc == null) {
        break missingId;
      }

      id = R.id.txt_order_client;
      TextView txtOrderClient = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderClient == null) {
        break missingId;
      }

      id = R.id.txt_order_id;
      TextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      id = R.id.txt_order_shipment;
      TextView txtOrderShipment = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderShipment == null) {
        break missingId;
      }

      id = R.id.txt_order_time;
      TextView txtOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTime == null) {
        break missingId;
      }

      // This is the last required view, so once it is found the only remaining failure is the root
      // cast.
      id = R.id.txt_order_total;
      TextView txtOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderTotal == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, rcvDetailOrder,
          binding_toolbar, txtAddressCity, txtAddressEmail, txtAddressName,
          txtAddressParcelUserName, txtAddressPhone, txtAddressStreet, txtAddressZipCode, txtDate,
          txtOrderCc, txtOrderClient, txtOrderId, txtOrderShipment, txtOrderTime, txtOrderTotal);
    }
    // This code is reached only through a break. getResourceName turns the numeric id into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
