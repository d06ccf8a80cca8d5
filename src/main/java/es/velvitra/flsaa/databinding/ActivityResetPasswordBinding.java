/*
 * Binds the reset-password screen: four edit fields (confirm password, distributor number,
 * password, PIN), a sign-in button, a back image and two text views named counter and resend, all
 * below a ScrollView root. Inflation passes the new root to bind, which looks each view up once
 * and builds a holder with final fields. Callers then reach the widgets through those fields
 * instead of repeating id lookups.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final TextView counter;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtDistributorNumber;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPin;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView resend;

  private ActivityResetPasswordBinding(@NonNull ScrollView rootView, @NonNull Button btnSignIn,
      @NonNull TextView counter, @NonNull EditText edtConfirmPassword,
      @NonNull EditText edtDistributorNumber, @NonNull EditText edtPassword,
      @NonNull EditText edtPin, @NonNull ImageView ivBack, @NonNull TextView resend) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.counter = counter;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtDistributorNumber = edtDistributorNumber;
    this.edtPassword = edtPassword;
    this.edtPin = edtPin;
    this.ivBack = ivBack;
    this.resend = resend;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent, when given,
    // only informs layout params before the optional addView.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // With eight lookups, the one that fails first decides the message. If both edt_pin and resend
    // are missing, only edt_pin is reported, because its lookup comes earlier.
    missingId: {
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.edt_confirm_password;
      EditText edtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edt_distributor_number;
      EditText edtDistributorNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDistributorNumber == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_pin;
      EditText edtPin = ViewBindings.findChildViewById(rootView, id);
      if (edtPin == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // A non-ScrollView root makes this cast throw ClassCastException rather than the
      // NullPointerException used for missing children.
      return new ActivityResetPasswordBinding((ScrollView) rootView, btnSignIn, counter,
          edtConfirmPassword, edtDistributorNumber, edtPassword, edtPin, ivBack, resend);
    }
    // This line is reached only through a break, so id always holds the id that was being
    // searched. getResourceName renders it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
