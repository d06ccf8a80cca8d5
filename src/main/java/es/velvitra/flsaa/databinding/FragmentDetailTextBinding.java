/*
 * Binds a layout whose ScrollView root holds one required TextView. Both inflate and bind end in a
 * holder that exposes it as txtDetailText.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class FragmentDetailTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView txtDetailText;

  private FragmentDetailTextBinding(@NonNull ScrollView rootView, @NonNull TextView txtDetailText) {
    this.rootView = rootView;
    this.txtDetailText = txtDetailText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated ScrollView instead of the parent. The
    // parent, if any, only shapes layout params before the optional addView.
    View root = inflater.inflate(R.layout.fragment_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailTextBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only mean txt_detail_text is absent, and the message then
    // names it.
    missingId: {
      id = R.id.txt_detail_text;
      TextView txtDetailText = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ScrollView.
      return new FragmentDetailTextBinding((ScrollView) rootView, txtDetailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
