/*
 * Binding for layout_progress_bar, whose root is itself the popupProgress FrameLayout. There are
 * no child lookups: bind only rejects a null view and casts the root. inflate always ends in bind,
 * like the other ViewBinding classes here.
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

public final class LayoutProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one root for both.
   */
  @NonNull
  public final FrameLayout popupProgress;

  private LayoutProgressBarBinding(@NonNull FrameLayout rootView,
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
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached progress overlay with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; attaching is done explicitly below, and
    // a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.layout_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBarBinding bind(@NonNull View rootView) {
    // The only failure check here: a null view gets a NullPointerException with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as popupProgress, so a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout popupProgress = (FrameLayout) rootView;

    return new LayoutProgressBarBinding((FrameLayout) rootView, popupProgress);
  }
}
