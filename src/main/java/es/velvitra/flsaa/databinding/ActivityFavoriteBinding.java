/*
 * Binds the favorites layout, rooted at a ConstraintLayout. The layout holds two includes, a
 * header and a white progress bar, which are kept as nested bindings, plus a recycler view and a
 * text view. inflate builds the tree and bind resolves the children in a fixed order. Each include
 * is bound as soon as it is found. Any absent view, including one needed by an include's own bind,
 * stops the process with an exception.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field keeps the include's own id as its name. It is the header's nested binding, not a
   * View.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding include;

  /**
   * The progress bar layout's own binding, so its inner views are reached through it.
   */
  @NonNull
  public final LayoutWhiteProgressBarBinding progressInclude;

  @NonNull
  public final RecyclerView rcvFav;

  @NonNull
  public final TextView textView3;

  private ActivityFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeaderNoMenuBinding include,
      @NonNull LayoutWhiteProgressBarBinding progressInclude, @NonNull RecyclerView rcvFav,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.include = include;
    this.progressInclude = progressInclude;
    this.rcvFav = rcvFav;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.activity_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the first missing view in the order
    // include, progress_include, rcv_fav, textView3.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_include = LayoutHeaderNoMenuBinding.bind(include);

      id = R.id.progress_include;
      View progressInclude = ViewBindings.findChildViewById(rootView, id);
      if (progressInclude == null) {
        break missingId;
      }
      // Binding the progress include can throw for one of its own views, before rcv_fav is even
      // searched.
      LayoutWhiteProgressBarBinding binding_progressInclude = LayoutWhiteProgressBarBinding.bind(progressInclude);

      id = R.id.rcv_fav;
      RecyclerView rcvFav = ViewBindings.findChildViewById(rootView, id);
      if (rcvFav == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The nested bindings go in where the included
      // views were found.
      return new ActivityFavoriteBinding((ConstraintLayout) rootView, binding_include,
          binding_progressInclude, rcvFav, textView3);
    }
    // Turns the id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
