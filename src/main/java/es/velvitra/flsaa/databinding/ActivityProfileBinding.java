/*
 * Binds the profile screen layout to typed fields: a LinearLayout holding a round profile image, a
 * logout button, an included header and eight text views. inflate builds the layout and hands the
 * root to bind, which looks up the eleven IDs in order and constructs the binding only if each one
 * is found. The first missing ID triggers a NullPointerException naming that resource, so a layout
 * edit that drops or renames a view fails at bind time.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import es.velvitra.flsaa.R;

/**
 * Every field is final and is assigned once in the private constructor, matching the lookups in
 * bind one for one.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  /**
   * Typed as CircleImageView from the circleimageview library, so its own setters are reachable
   * without a cast.
   */
  @NonNull
  public final CircleImageView ivProfile;

  /**
   * Holds the nested binding of the included header, built from the view with ID toolbar.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtDeliveryAddress;

  @NonNull
  public final TextView txtLanguage;

  @NonNull
  public final TextView txtMyCc;

  @NonNull
  public final TextView txtMyNif;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPersonalInformation;

  @NonNull
  public final TextView txtSponsorInformation;

  @NonNull
  public final TextView txtVersionNumber;

  /**
   * The constructor is private, and bind is its only caller, after all views have been verified.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull CircleImageView ivProfile, @NonNull LayoutHeaderNoMenuBinding toolbar,
      @NonNull TextView txtDeliveryAddress, @NonNull TextView txtLanguage,
      @NonNull TextView txtMyCc, @NonNull TextView txtMyNif, @NonNull TextView txtName,
      @NonNull TextView txtPersonalInformation, @NonNull TextView txtSponsorInformation,
      @NonNull TextView txtVersionNumber) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.ivProfile = ivProfile;
    this.toolbar = toolbar;
    this.txtDeliveryAddress = txtDeliveryAddress;
    this.txtLanguage = txtLanguage;
    this.txtMyCc = txtMyCc;
    this.txtMyNif = txtMyNif;
    this.txtName = txtName;
    this.txtPersonalInformation = txtPersonalInformation;
    this.txtSponsorInformation = txtSponsorInformation;
    this.txtVersionNumber = txtVersionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below, which throws on a null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report it.
    int id;
    // Any failed lookup breaks out of this block and skips straight to the throw.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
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
      // Wraps the header only after its view is confirmed present.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_delivery_address;
      TextView txtDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.txt_language;
      TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txt_my_cc;
      TextView txtMyCc = ViewBindings.findChildViewById(rootView, id);
      if (txtMyCc == null) {
        break missingId;
      }

      id = R.id.txt_my_nif;
      TextView txtMyNif = ViewBindings.findChildViewById(rootView, id);
      if (txtMyNif == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_personal_information;
      TextView txtPersonalInformation = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalInformation == null) {
        break missingId;
      }

      id = R.id.txt_sponsor_information;
      TextView txtSponsorInformation = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsorInformation == null) {
        break missingId;
      }

      id = R.id.txt_version_number;
      TextView txtVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityProfileBinding((LinearLayout) rootView, btnLogout, ivProfile,
          binding_toolbar, txtDeliveryAddress, txtLanguage, txtMyCc, txtMyNif, txtName,
          txtPersonalInformation, txtSponsorInformation, txtVersionNumber);
    }
    // Reached only through a break, and the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
