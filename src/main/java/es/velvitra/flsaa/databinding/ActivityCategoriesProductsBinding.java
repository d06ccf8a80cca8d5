/*
 * Binds the activity_categories_products layout, whose ConstraintLayout root holds a RecyclerView
 * and two included layouts. One included layout is a header, wrapped in LayoutHeaderBinding; the
 * other is a progress bar, wrapped in LayoutWhiteProgressBarBinding. inflate builds the tree and
 * bind resolves the three children in order. The caller therefore gets either a complete binding
 * or a NullPointerException naming the first absent id.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCategoriesProductsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header; its views are reached through this object, not through
   * findViewById on the root.
   */
  @NonNull
  public final LayoutHeaderBinding include;

  @NonNull
  public final LayoutWhiteProgressBarBinding progressInclude;

  @NonNull
  public final RecyclerView rcView;

  private ActivityCategoriesProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderBinding include,
      @NonNull LayoutWhiteProgressBarBinding progressInclude, @NonNull RecyclerView rcView) {
    this.rootView = rootView;
    this.include = include;
    this.progressInclude = progressInclude;
    this.rcView = rcView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoriesProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, even when attachment is requested; addView on the next
    // lines does it, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_categories_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoriesProductsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search so that, on a break, the error message names the view
    // that was actually missing.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the include can throw on its own if one of the header's inner views is absent,
      // before progress_include is even looked up.
      LayoutHeaderBinding binding_include = LayoutHeaderBinding.bind(include);

      id = R.id.progress_include;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Same pattern for the progress include: found as a View, then wrapped in its own binding
      // class.
      LayoutWhiteProgressBarBinding binding_progressInclude = LayoutWhiteProgressBarBinding.bind(progressInclude);

      id = R.id.rc_view;
      RecyclerView rcView = ViewBindings.findChildViewById(rootView, id);
      if (rcView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching the type getRoot returns.
      return new ActivityCategoriesProductsBinding((ConstraintLayout) rootView, binding_include,
          binding_progressInclude, rcView);
    }
    // Builds the message from the resource name of whichever id caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
