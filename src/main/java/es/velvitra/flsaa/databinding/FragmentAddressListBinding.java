/*
 * Binds the address list screen: a search field and a RecyclerView of addresses under a
 * LinearLayout root. inflate produces the tree and hands its root to bind, which requires both
 * children and otherwise throws with the missing resource name.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class FragmentAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final RecyclerView rcvAddress;

  private FragmentAddressListBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull RecyclerView rcvAddress) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.rcvAddress = rcvAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Inflating detached returns the layout root so
    // bind receives it, and addView then attaches it on request.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressListBinding bind(@NonNull View rootView) {
    int id;
    // The search field is looked up first and the list second, so if both are missing the message
    // names edt_search.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.rcv_address;
      RecyclerView rcvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rcvAddress == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of fragment_address_list.
      return new FragmentAddressListBinding((LinearLayout) rootView, edtSearch, rcvAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
