/*
 * Wraps the activity_login layout, whose root is a ScrollView, and exposes its fourteen child
 * views as final fields: the sign-in button, four edit fields, four images, a LinearLayout, a
 * progress bar and three text views. The path runs from inflate, which creates the view tree, into
 * bind, which looks up each child by id and only then calls the private constructor. If any lookup
 * fails, bind throws instead of returning a partial binding. Because of this, holding an instance
 * guarantees that every field is a live view from the same tree.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSignIn;

  @NonNull
  public final EditText edtConfirmPassword;

  @NonNull
  public final EditText edtDistributorNumber;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtPin;

  @NonNull
  public final ImageView englishImg;

  @NonNull
  public final ImageView frenchImg;

  @NonNull
  public final ImageView germanImg;

  @NonNull
  public final LinearLayout languagesLl;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView spanishImg;

  @NonNull
  public final TextView txtCountryName;

  @NonNull
  public final TextView txtCreateAccount;

  @NonNull
  public final TextView txtForgetPassword;

  private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnSignIn,
      @NonNull EditText edtConfirmPassword, @NonNull EditText edtDistributorNumber,
      @NonNull EditText edtPassword, @NonNull EditText edtPin, @NonNull ImageView englishImg,
      @NonNull ImageView frenchImg, @NonNull ImageView germanImg,
      @NonNull LinearLayout languagesLl, @NonNull ProgressBar progressBar,
      @NonNull ImageView spanishImg, @NonNull TextView txtCountryName,
      @NonNull TextView txtCreateAccount, @NonNull TextView txtForgetPassword) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.edtConfirmPassword = edtConfirmPassword;
    this.edtDistributorNumber = edtDistributorNumber;
    this.edtPassword = edtPassword;
    this.edtPin = edtPin;
    this.englishImg = englishImg;
    this.frenchImg = frenchImg;
    this.germanImg = germanImg;
    this.languagesLl = languagesLl;
    this.progressBar = progressBar;
    this.spanishImg = spanishImg;
    this.txtCountryName = txtCountryName;
    this.txtCreateAccount = txtCreateAccount;
    this.txtForgetPassword = txtForgetPassword;
  }

  /**
   * This returns the concrete ScrollView type, which matches the cast in bind, so callers can use
   * scroll-specific methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so it gets no parent-derived layout params and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens separately
    // through addView, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      // The lookups run in a fixed order from btn_sign_in to txt_forget_password. Only the first
      // missing id in that order is reported, even if later ones are also absent.
      id = R.id.btn_sign_in;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edt_confirm_password;
      // Every view is required. A layout variant that lacks edt_confirm_password fails the whole
      // bind even though the other thirteen views exist.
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

      id = R.id.english_img;
      ImageView englishImg = ViewBindings.findChildViewById(rootView, id);
      if (englishImg == null) {
        break missingId;
      }

      id = R.id.french_img;
      ImageView frenchImg = ViewBindings.findChildViewById(rootView, id);
      if (frenchImg == null) {
        break missingId;
      }

      id = R.id.german_img;
      ImageView germanImg = ViewBindings.findChildViewById(rootView, id);
      if (germanImg == null) {
        break missingId;
      }

      id = R.id.languages_ll;
      LinearLayout languagesLl = ViewBindings.findChildViewById(rootView, id);
      if (languagesLl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The lookup is generic and the cast happens at assignment. If the view with this id is not
      // a ProgressBar, ClassCastException is thrown instead of the missing-view error.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spanish_img;
      ImageView spanishImg = ViewBindings.findChildViewById(rootView, id);
      if (spanishImg == null) {
        break missingId;
      }

      id = R.id.txt_country_name;
      TextView txtCountryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryName == null) {
        break missingId;
      }

      id = R.id.txt_create_account;
      TextView txtCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtCreateAccount == null) {
        break missingId;
      }

      id = R.id.txt_forget_password;
      TextView txtForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgetPassword == null) {
        break missingId;
      }

      // This point is reached only after all fourteen lookups succeed. The argument order must
      // match the constructor's parameter list, because several neighbouring parameters share a
      // type and a swap would still compile.
      return new ActivityLoginBinding((ScrollView) rootView, btnSignIn, edtConfirmPassword,
          edtDistributorNumber, edtPassword, edtPin, englishImg, frenchImg, germanImg, languagesLl,
          progressBar, spanishImg, txtCountryName, txtCreateAccount, txtForgetPassword);
    }
    // The id left from the last attempted lookup is turned into a readable resource name. For
    // example, a missing txt_create_account produces a message ending in id/txt_create_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
