/*
 * Wraps the activity_check_out_nif_code layout: a save button, an EditText, a CheckBox and an
 * included header. Their fields are filled in by bind only after each one is confirmed present.
 * The inflate overloads just produce the view tree and delegate to bind. bind is the only path to
 * an instance, since the constructor is private.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCheckOutNifCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtNifCode;

  @NonNull
  public final LayoutHeaderNoMenuBinding layoutHeader;

  /**
   * noNifCode is a CheckBox, so code using it reads its checked state rather than text.
   */
  @NonNull
  public final CheckBox noNifCode;

  /**
   * Parameters follow the same order as the fields, and bind passes them positionally.
   */
  private ActivityCheckOutNifCodeBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull EditText edtNifCode, @NonNull LayoutHeaderNoMenuBinding layoutHeader,
      @NonNull CheckBox noNifCode) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtNifCode = edtNifCode;
    this.layoutHeader = layoutHeader;
    this.noNifCode = noNifCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckOutNifCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckOutNifCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call; the manual addView below handles
    // attachment and requires parent to be non-null when it is true.
    View root = inflater.inflate(R.layout.activity_check_out_nif_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckOutNifCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return to the throw, with id left at the view that was
    // missing.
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

      id = R.id.layout_header;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      // The header include is bound through its own binding, which may throw if its inner views
      // are missing; the no_nif_code check below only runs if that succeeds.
      LayoutHeaderNoMenuBinding binding_layoutHeader = LayoutHeaderNoMenuBinding.bind(layoutHeader);

      id = R.id.no_nif_code;
      CheckBox noNifCode = ViewBindings.findChildViewById(rootView, id);
      if (noNifCode == null) {
        break missingId;
      }

      // The cast fails unless rootView is a LinearLayout, so bind must get the layout's own root.
      return new ActivityCheckOutNifCodeBinding((LinearLayout) rootView, btnSave, edtNifCode,
          binding_layoutHeader, noNifCode);
    }
    // Reports the first missing view found in lookup order, as a resource name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
