/*
 * Wraps the order list layout: a LinearLayout root with one required RecyclerView, exposed as
 * rcvOrder once bind has found it.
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

public final class FragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvOrder;

  private FragmentOrderListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvOrder) {
    this.rootView = rootView;
    this.rcvOrder = rcvOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the layout root for bind. When attachToParent is true,
    // the root is added to parent afterwards.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderListBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the only failure case reports rcv_order; otherwise the view is
    // handed to the constructor.
    missingId: {
      id = R.id.rcv_order;
      RecyclerView rcvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rcvOrder == null) {
        break missingId;
      }

      return new FragmentOrderListBinding((LinearLayout) rootView, rcvOrder);
    }
    // getResourceName gives the full package:id/name string used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
