/*
 * Wraps the activity_new_address layout, whose root is a LinearLayout, and holds a proceed button,
 * a country code picker, a text input layout, seven text input fields and a nested header binding.
 * inflate creates the view tree and hands it to bind. bind resolves each id in turn, wrapping the
 * header last, and throws at the first one missing. Only after every lookup succeeds does it call
 * the private constructor, so each field of an instance is a non-null view from the same tree.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import es.velvitra.flsaa.R;

public final class ActivityNewAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  /**
   * The city_box container is a separate required view from edt_city. Each one is looked up on its
   * own, and either one missing fails the bind.
   */
  @NonNull
  public final TextInputLayout cityBox;

  /**
   * CountryCodePicker comes from the com.hbb20 library. The view under country_code_picker must be
   * that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText edtAdditionalStreet;

  @NonNull
  public final TextInputEditText edtCity;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtName;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  @NonNull
  public final TextInputEditText edtStreet;

  @NonNull
  public final TextInputEditText edtZipCode;

  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  private ActivityNewAddressBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull TextInputLayout cityBox, @NonNull CountryCodePicker countryCodePicker,
      @NonNull TextInputEditText edtAdditionalStreet, @NonNull TextInputEditText edtCity,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtName,
      @NonNull TextInputEditText edtPhoneNumber, @NonNull TextInputEditText edtStreet,
      @NonNull TextInputEditText edtZipCode, @NonNull LayoutHeaderNoMenuBinding toolbar) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.cityBox = cityBox;
    this.countryCodePicker = countryCodePicker;
    this.edtAdditionalStreet = edtAdditionalStreet;
    this.edtCity = edtCity;
    this.edtEmail = edtEmail;
    this.edtName = edtName;
    this.edtPhoneNumber = edtPhoneNumber;
    this.edtStreet = edtStreet;
    this.edtZipCode = edtZipCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The explicit addView does the attaching, and a
    // null parent with attachToParent true would fail on that call.
    View root = inflater.inflate(R.layout.activity_new_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.btn_proceed;
      // The lookups follow the constructor's argument order, ending with the toolbar, so the error
      // names the earliest missing view in that order.
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.city_box;
      TextInputLayout cityBox = ViewBindings.findChildViewById(rootView, id);
      if (cityBox == null) {
        break missingId;
      }

      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.edt_additional_street;
      TextInputEditText edtAdditionalStreet = ViewBindings.findChildViewById(rootView, id);
      if (edtAdditionalStreet == null) {
        break missingId;
      }

      id = R.id.edt_city;
      TextInputEditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_name;
      TextInputEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edt_phone_number;
      TextInputEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edt_street;
      TextInputEditText edtStreet = ViewBindings.findChildViewById(rootView, id);
      if (edtStreet == null) {
        break missingId;
      }

      id = R.id.edt_zip_code;
      TextInputEditText edtZipCode = ViewBindings.findChildViewById(rootView, id);
      if (edtZipCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is checked last. It is wrapped in its own binding only once everything else
      // has been found, so no header binding is created for a tree that fails.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      // The cast assumes the root is a LinearLayout. The seven TextInputEditText arguments share a
      // type, so their order must match the constructor exactly, because a swap would compile
      // silently.
      return new ActivityNewAddressBinding((LinearLayout) rootView, btnProceed, cityBox,
          countryCodePicker, edtAdditionalStreet, edtCity, edtEmail, edtName, edtPhoneNumber,
          edtStreet, edtZipCode, binding_toolbar);
    }
    // This is reached only by a break. For example, a missing edt_zip_code gives a message ending
    // in id/edt_zip_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
