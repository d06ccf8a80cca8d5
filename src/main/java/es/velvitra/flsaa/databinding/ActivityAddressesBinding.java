/*
 * Holds typed references to the views of the activity_addresses layout: a tab strip, a pager and
 * an included header. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id, wraps the header in its own binding, and only then calls the private
 * constructor, so every field is set once and is non-null.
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

public final class ActivityAddressesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout detailTabs;

  @NonNull
  public final ViewPager detailViewpager;

  @NonNull
  public final LayoutHeaderNoMenuBinding layoutHeader;

  private ActivityAddressesBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout detailTabs, @NonNull ViewPager detailViewpager,
      @NonNull LayoutHeaderNoMenuBinding layoutHeader) {
    this.rootView = rootView;
    this.detailTabs = detailTabs;
    this.detailViewpager = detailViewpager;
    this.layoutHeader = layoutHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent still lets it build layout params for
    // the root. Attaching is done by hand just below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_addresses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first view not found. For example, if the pager is absent, id is R.id.detail_viewpager
    // when the error code runs.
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

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The included header is found as a plain View and handed to its own binding, which checks
      // the ids inside it and may throw on its own.
      LayoutHeaderNoMenuBinding binding_layoutHeader = LayoutHeaderNoMenuBinding.bind(layoutHeader);

      // The cast requires the root given to bind to be a LinearLayout.
      return new ActivityAddressesBinding((LinearLayout) rootView, detailTabs, detailViewpager,
          binding_layoutHeader);
    }
    // getResourceName turns the int id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
