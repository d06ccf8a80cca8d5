/*
 * Wraps the video list layout, a LinearLayout root with one required RecyclerView exposed as
 * rcvVideo. Callers either inflate the layout or bind an existing root, and both paths end in
 * bind.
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

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvVideo;

  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcvVideo) {
    this.rootView = rootView;
    this.rcvVideo = rcvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new root rather than the parent, so bind
    // searches the correct tree; addView handles attaching.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_video;
      RecyclerView rcvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rcvVideo == null) {
        break missingId;
      }

      // Reached only when rcv_video was found. The root cast throws if the layout's top view is
      // not a LinearLayout.
      return new FragmentVideoBinding((LinearLayout) rootView, rcvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
