/*
 * Exposes the sign-in button, the distributor number field and the back image of the
 * request-password screen under a ScrollView root. inflate builds the view tree and hands its root
 * to bind, which resolves the three children by id and fails immediately if any is absent.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityRequestPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final EditText edtDistributorNumber;

  @NonNull
  public final ImageView ivBack;

  private ActivityRequestPasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnSignIn,
      @NonNull EditText edtDistributorNumber, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.edtDistributorNumber = edtDistributorNumber;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToRoot false the call returns the
    // inflated root, so bind searches the right tree, and addView attaches it afterwards when
    // asked.
    View root = inflater.inflate(R.layout.activity_request_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestPasswordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. On the first null the block is left with id still set to
    // that view, and the remaining lookups are skipped.
    missingId: {
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edt_distributor_number;
      EditText edtDistributorNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDistributorNumber == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ScrollView.
      return new ActivityRequestPasswordBinding((ScrollView) rootView, btnSignIn,
          edtDistributorNumber, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
