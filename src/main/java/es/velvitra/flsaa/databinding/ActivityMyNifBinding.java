/*
 * Wraps the activity_my_nif layout, whose root is a LinearLayout, and holds a save button, an edit
 * field, a circular image, a text view and a nested header binding. inflate creates the tree and
 * passes it to bind. bind finds each child by id and throws, naming the first id not found, so a
 * constructed instance always has all five references set.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import es.velvitra.flsaa.R;

public final class ActivityMyNifBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtNifCode;

  /**
   * CircleImageView comes from the de.hdodenhof library. The view under iv_profile must be of that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtName;

  private ActivityMyNifBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText edtNifCode, @NonNull CircleImageView ivProfile,
      @NonNull LayoutHeaderNoMenuBinding toolbar, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtNifCode = edtNifCode;
    this.ivProfile = ivProfile;
    this.toolbar = toolbar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_nif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNifBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_nif_Code;
      EditText edtNifCode = ViewBindings.findChildViewById(rootView, id);
      if (edtNifCode == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The header is found as a plain View and then wrapped in its own binding. If txt_name is
      // missing afterwards, this nested binding is simply discarded with the exception.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new ActivityMyNifBinding((LinearLayout) rootView, btnSave, edtNifCode, ivProfile,
          binding_toolbar, txtName);
    }
    // The id holds whichever lookup failed. For example, a missing edt_nif_Code gives a message
    // ending in id/edt_nif_Code, with its mixed case kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
