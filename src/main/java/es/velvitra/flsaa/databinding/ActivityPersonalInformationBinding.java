/*
 * Binds the personal information form to typed fields: name, email, phone with a country code
 * picker, street, city and zip code inputs, a save button and an included header, all under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind checks each ID in
 * the fixed order of the fields and builds the binding only when all ten lookups succeed. The
 * first missing view ends binding with a NullPointerException that carries that view's resource
 * name.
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
import com.hbb20.CountryCodePicker;

import es.velvitra.flsaa.R;

/**
 * Every public field is final and is set once by the private constructor, so a binding always
 * points at the same views.
 */
public final class ActivityPersonalInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * The field is typed as the picker widget itself, so callers can reach its own API directly.
   */
  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText edtAddressCity;

  @NonNull
  public final TextInputEditText edtAddressStreet;

  @NonNull
  public final TextInputEditText edtAddressZipCode;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  /**
   * Holds the header's nested binding rather than the raw included view.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  /**
   * The constructor is private, and bind is its only caller, passing only non-null views.
   */
  private ActivityPersonalInformationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull CountryCodePicker countryCodePicker,
      @NonNull TextInputEditText edtAddressCity, @NonNull TextInputEditText edtAddressStreet,
      @NonNull TextInputEditText edtAddressZipCode, @NonNull TextInputEditText edtEmail,
      @NonNull TextInputEditText edtFirstName, @NonNull TextInputEditText edtLastName,
      @NonNull TextInputEditText edtPhoneNumber, @NonNull LayoutHeaderNoMenuBinding toolbar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.countryCodePicker = countryCodePicker;
    this.edtAddressCity = edtAddressCity;
    this.edtAddressStreet = edtAddressStreet;
    this.edtAddressZipCode = edtAddressZipCode;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhoneNumber = edtPhoneNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and attaching happens afterwards, so bind gets
    // the root whether or not it was added.
    View root = inflater.inflate(R.layout.activity_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalInformationBinding bind(@NonNull View rootView) {
    // Holds the last ID attempted, so after a break it identifies the missing view.
    int id;
    // A break out of this block skips construction and falls through to the throw below.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.country_code_picker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.edt_address_city;
      TextInputEditText edtAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressCity == null) {
        break missingId;
      }

      id = R.id.edt_address_street;
      TextInputEditText edtAddressStreet = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressStreet == null) {
        break missingId;
      }

      id = R.id.edt_address_zip_code;
      TextInputEditText edtAddressZipCode = ViewBindings.findChildViewById(rootView, id);
      if (edtAddressZipCode == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_first_name;
      TextInputEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      TextInputEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_phone_number;
      TextInputEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header binding is created only after its view has been found.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPersonalInformationBinding((LinearLayout) rootView, btnSave,
          countryCodePicker, edtAddressCity, edtAddressStreet, edtAddressZipCode, edtEmail,
          edtFirstName, edtLastName, edtPhoneNumber, binding_toolbar);
    }
    // getResourceName gives the readable resource name of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
