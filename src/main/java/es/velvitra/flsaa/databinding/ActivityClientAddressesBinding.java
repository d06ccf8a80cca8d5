/*
 * Binds the client addresses layout, whose root is a LinearLayout. inflate inflates the layout and
 * hands the root to bind. bind resolves a header include and a recycler view into final fields of
 * one binding. Lookups stop at the first absent view, and the method then throws instead of
 * returning.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityClientAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the header include's own binding, built by LayoutHeaderNoMenuBinding.bind, not the
   * include's View.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding layoutHeader;

  @NonNull
  public final RecyclerView rcvClientAddress;

  private ActivityClientAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeaderNoMenuBinding layoutHeader,
      @NonNull RecyclerView rcvClientAddress) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.rcvClientAddress = rcvClientAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attaching is done by hand below. A null
    // parent is therefore fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_client_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientAddressesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The header is bound as soon as it is found, before the recycler view is searched. If the
      // header lacks its own required views, this call throws first.
      LayoutHeaderNoMenuBinding binding_layoutHeader = LayoutHeaderNoMenuBinding.bind(layoutHeader);

      id = R.id.rcv_client_address;
      RecyclerView rcvClientAddress = ViewBindings.findChildViewById(rootView, id);
      if (rcvClientAddress == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new ActivityClientAddressesBinding((LinearLayout) rootView, binding_layoutHeader,
          rcvClientAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
