/*
 * Binds the orders screen layout, a LinearLayout with tabs, a view pager and an included header,
 * to typed fields. bind looks up each view by ID, stops at the first missing one and throws with
 * its resource name. inflate builds the layout and delegates to bind.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import es.velvitra.flsaa.R;

public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout detailTabs;

  @NonNull
  public final ViewPager detailViewpager;

  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  private ActivityOrdersBinding(@NonNull LinearLayout rootView, @NonNull TabLayout detailTabs,
      @NonNull ViewPager detailViewpager, @NonNull LayoutHeaderNoMenuBinding toolbar) {
    this.rootView = rootView;
    this.detailTabs = detailTabs;
    this.detailViewpager = detailViewpager;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's ID so the error path can name whichever view was missing.
    int id;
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is stored as its own binding rather than as a raw view.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityOrdersBinding((LinearLayout) rootView, detailTabs, detailViewpager,
          binding_toolbar);
    }
    // Reached only when a lookup breaks out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
