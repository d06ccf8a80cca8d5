/*
 * Binds the commission screen's layout. inflate produces the view tree, and bind resolves five
 * children into final fields of one object rooted at a RelativeLayout: a recycler view, a progress
 * bar, a header include, a frame and a text view. The views are looked up one by one in a fixed
 * order. The first one not found ends the search with a NullPointerException naming its id, so
 * callers get either every field set or no binding at all.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCommissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView commissionsRcv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The header is held through its own binding, so its inner views stay typed too.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final FrameLayout yearFl;

  @NonNull
  public final TextView yearTxt;

  private ActivityCommissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView commissionsRcv, @NonNull ProgressBar progressBar,
      @NonNull LayoutHeaderNoMenuBinding toolbar, @NonNull FrameLayout yearFl,
      @NonNull TextView yearTxt) {
    this.rootView = rootView;
    this.commissionsRcv = commissionsRcv;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.yearFl = yearFl;
    this.yearTxt = yearTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens on the next lines.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_commission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommissionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When every view is present the block returns. Control reaches the code after it only through
    // a break, and id then still holds the last id tried. For example, if year_fl is absent, id
    // equals R.id.year_fl and year_txt is never searched.
    missingId: {
      id = R.id.commissions_rcv;
      RecyclerView commissionsRcv = ViewBindings.findChildViewById(rootView, id);
      if (commissionsRcv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.year_fl;
      FrameLayout yearFl = ViewBindings.findChildViewById(rootView, id);
      if (yearFl == null) {
        break missingId;
      }

      id = R.id.year_txt;
      TextView yearTxt = ViewBindings.findChildViewById(rootView, id);
      if (yearTxt == null) {
        break missingId;
      }

      return new ActivityCommissionBinding((RelativeLayout) rootView, commissionsRcv, progressBar,
          binding_toolbar, yearFl, yearTxt);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
