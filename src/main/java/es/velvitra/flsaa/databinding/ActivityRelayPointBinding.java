/*
 * Holds typed references to the search button, the two RecyclerViews and the included header of
 * the relay point screen, all found once under a LinearLayout root. Callers either inflate the
 * layout, which then runs bind on the new root, or pass an already inflated root straight to bind.
 * Either way every reference is looked up before the object exists, so a missing view fails at
 * creation rather than at first use.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityRelayPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final RecyclerView distancesRcv;

  @NonNull
  public final RecyclerView rcvAddress;

  /**
   * Wraps the included header in its own binding instead of keeping the raw View; that binding's
   * bind is run on the header view during bind below.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  private ActivityRelayPointBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull RecyclerView distancesRcv, @NonNull RecyclerView rcvAddress,
      @NonNull LayoutHeaderNoMenuBinding toolbar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.distancesRcv = distancesRcv;
    this.rcvAddress = rcvAddress;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelayPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelayPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params,
    // and inflate then returns the new root instead of the parent, which is the view bind must
    // receive. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_relay_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelayPointBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first missing
    // view. For example, with btn_search present but distances_rcv absent, id holds
    // R.id.distances_rcv when the exception is built.
    missingId: {
      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.distances_rcv;
      RecyclerView distancesRcv = ViewBindings.findChildViewById(rootView, id);
      if (distancesRcv == null) {
        break missingId;
      }

      id = R.id.rcv_address;
      RecyclerView rcvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rcvAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRelayPointBinding((LinearLayout) rootView, btnSearch, distancesRcv,
          rcvAddress, binding_toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
