/*
 * Binds the sponsor information screen: six Material text inputs for address, distributor number,
 * email, first and last name and phone, a circular profile image, two text views for the sponsor's
 * name and type, and the shared no-menu header, all under a LinearLayout root. inflate creates the
 * tree and passes its root to bind. bind resolves ten children in a fixed order, wraps the header
 * in its own binding, and only then constructs the holder, so callers never see a partly filled
 * instance.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import de.hdodenhof.circleimageview.CircleImageView;

import es.velvitra.flsaa.R;

public final class ActivitySponsorInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText edtAddress;

  @NonNull
  public final TextInputEditText edtDistributorNumber;

  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtFirstName;

  @NonNull
  public final TextInputEditText edtLastName;

  @NonNull
  public final TextInputEditText edtPhoneNumber;

  /**
   * The lookup result is assigned to the CircleImageView type from the circleimageview library. A
   * different view class under iv_profile therefore fails with ClassCastException at that
   * assignment.
   */
  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Holds the header's own binding rather than its raw View.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtSponsorName;

  @NonNull
  public final TextView txtSponsorNameType;

  private ActivitySponsorInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText edtAddress, @NonNull TextInputEditText edtDistributorNumber,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtFirstName,
      @NonNull TextInputEditText edtLastName, @NonNull TextInputEditText edtPhoneNumber,
      @NonNull CircleImageView ivProfile, @NonNull LayoutHeaderNoMenuBinding toolbar,
      @NonNull TextView txtSponsorName, @NonNull TextView txtSponsorNameType) {
    this.rootView = rootView;
    this.edtAddress = edtAddress;
    this.edtDistributorNumber = edtDistributorNumber;
    this.edtEmail = edtEmail;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtPhoneNumber = edtPhoneNumber;
    this.ivProfile = ivProfile;
    this.toolbar = toolbar;
    this.txtSponsorName = txtSponsorName;
    this.txtSponsorNameType = txtSponsorNameType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySponsorInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsorInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root that bind expects.
    // Attaching, if asked, is a separate addView on the parent.
    View root = inflater.inflate(R.layout.activity_sponsor_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorInformationBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves the failing id behind. For
    // example, if only txt_sponsor_name is missing, the eight earlier lookups and the header bind
    // succeed, and id equals R.id.txt_sponsor_name at the throw.
    missingId: {
      id = R.id.edt_address;
      TextInputEditText edtAddress = ViewBindings.findChildViewById(rootView, id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edt_distributor_number;
      TextInputEditText edtDistributorNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDistributorNumber == null) {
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

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The header is bound as soon as its root is found, before the two text views are checked,
      // so its bind call runs even if a later lookup fails.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_sponsor_name;
      TextView txtSponsorName = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsorName == null) {
        break missingId;
      }

      id = R.id.txt_sponsor_name_type;
      TextView txtSponsorNameType = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsorNameType == null) {
        break missingId;
      }

      // Assumes a LinearLayout root. The argument order must match the private constructor.
      return new ActivitySponsorInformationBinding((LinearLayout) rootView, edtAddress,
          edtDistributorNumber, edtEmail, edtFirstName, edtLastName, edtPhoneNumber, ivProfile,
          binding_toolbar, txtSponsorName, txtSponsorNameType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
