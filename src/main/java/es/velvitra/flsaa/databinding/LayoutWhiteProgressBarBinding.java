/*
 * Gives typed access to a layout whose root is one FrameLayout, exposed both through getRoot and
 * as popupProgress, which are the same view. Both inflate overloads end in bind.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import es.velvitra.flsaa.R;

public final class LayoutWhiteProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popupProgress;

  private LayoutWhiteProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout popupProgress) {
    this.rootView = rootView;
    this.popupProgress = popupProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWhiteProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWhiteProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view afterwards, so the returned root is the inflated view
    // and not the parent. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.layout_white_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWhiteProgressBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    FrameLayout popupProgress = (FrameLayout) rootView;

    return new LayoutWhiteProgressBarBinding((FrameLayout) rootView, popupProgress);
  }
}
