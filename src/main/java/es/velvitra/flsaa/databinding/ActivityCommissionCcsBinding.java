/*
 * Binds a layout made mostly of text views whose ids come in label and value pairs, plus a date
 * text, a header include and a frame. inflate creates the tree and passes its root to bind. bind
 * searches for fourteen children in a fixed order and, when all are found, hands them to the
 * private constructor. The first absent one aborts with a NullPointerException naming it. The
 * fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityCommissionCcsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTxt;

  /**
   * Holds the included header's binding, so its views are reached as toolbar's own fields.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtManagerLabel;

  @NonNull
  public final TextView txtManagerValue;

  @NonNull
  public final TextView txtNewCpLabel;

  @NonNull
  public final TextView txtNewCpValue;

  @NonNull
  public final TextView txtPersonalLabel;

  @NonNull
  public final TextView txtPersonalValue;

  @NonNull
  public final TextView txtTotalAssetsLabel;

  @NonNull
  public final TextView txtTotalAssetsValue;

  @NonNull
  public final TextView txtTotalCcLabel;

  @NonNull
  public final TextView txtTotalCcValue;

  @NonNull
  public final TextView txtUpdated4DayLabel;

  @NonNull
  public final FrameLayout yearFl;

  /**
   * Parameters follow the order in which bind finds the views, which is alphabetical by id. Most
   * of them are TextView, so the compiler would not catch two swapped arguments. Adding a view
   * means adding it to bind's search and to this list in matching positions.
   */
  private ActivityCommissionCcsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTxt, @NonNull LayoutHeaderNoMenuBinding toolbar,
      @NonNull TextView txtManagerLabel, @NonNull TextView txtManagerValue,
      @NonNull TextView txtNewCpLabel, @NonNull TextView txtNewCpValue,
      @NonNull TextView txtPersonalLabel, @NonNull TextView txtPersonalValue,
      @NonNull TextView txtTotalAssetsLabel, @NonNull TextView txtTotalAssetsValue,
      @NonNull TextView txtTotalCcLabel, @NonNull TextView txtTotalCcValue,
      @NonNull TextView txtUpdated4DayLabel, @NonNull FrameLayout yearFl) {
    this.rootView = rootView;
    this.dateTxt = dateTxt;
    this.toolbar = toolbar;
    this.txtManagerLabel = txtManagerLabel;
    this.txtManagerValue = txtManagerValue;
    this.txtNewCpLabel = txtNewCpLabel;
    this.txtNewCpValue = txtNewCpValue;
    this.txtPersonalLabel = txtPersonalLabel;
    this.txtPersonalValue = txtPersonalValue;
    this.txtTotalAssetsLabel = txtTotalAssetsLabel;
    this.txtTotalAssetsValue = txtTotalAssetsValue;
    this.txtTotalCcLabel = txtTotalCcLabel;
    this.txtTotalCcValue = txtTotalCcValue;
    this.txtUpdated4DayLabel = txtUpdated4DayLabel;
    this.yearFl = yearFl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommissionCcsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommissionCcsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself, so the parent only lends layout params. The explicit
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_commission_ccs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommissionCcsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching for it. A break out of this labelled block therefore
    // leaves id on the view that was missing, and no later view is searched. For example, a layout
    // without txt_personal_value fails with that name even if later ids are also absent.
    missingId: {
      id = R.id.date_txt;
      TextView dateTxt = ViewBindings.findChildViewById(rootView, id);
      if (dateTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the include checks the header's own required views and may throw for one of them
      // instead of for a view of this layout.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_manager_label;
      TextView txtManagerLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerLabel == null) {
        break missingId;
      }

      id = R.id.txt_manager_value;
      TextView txtManagerValue = ViewBindings.findChildViewById(rootView, id);
      if (txtManagerValue == null) {
        break missingId;
      }

      id = R.id.txt_new_cp_label;
      TextView txtNewCpLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtNewCpLabel == null) {
        break missingId;
      }

      id = R.id.txt_new_cp_value;
      TextView txtNewCpValue = ViewBindings.findChildViewById(rootView, id);
      if (txtNewCpValue == null) {
        break missingId;
      }

      id = R.id.txt_personal_label;
      TextView txtPersonalLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalLabel == null) {
        break missingId;
      }

      id = R.id.txt_personal_value;
      TextView txtPersonalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPersonalValue == null) {
        break missingId;
      }

      id = R.id.txt_total_assets_label;
      TextView txtTotalAssetsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAssetsLabel == null) {
        break missingId;
      }

      id = R.id.txt_total_assets_value;
      TextView txtTotalAssetsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAssetsValue == null) {
        break missingId;
      }

      id = R.id.txt_total_cc_label;
      TextView txtTotalCcLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCcLabel == null) {
        break missingId;
      }

      id = R.id.txt_total_cc_value;
      TextView txtTotalCcValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCcValue == null) {
        break missingId;
      }

      id = R.id.txt_updated_4_day_label;
      TextView txtUpdated4DayLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtUpdated4DayLabel == null) {
        break missingId;
      }

      id = R.id.year_fl;
      FrameLayout yearFl = ViewBindings.findChildViewById(rootView, id);
      if (yearFl == null) {
        break missingId;
      }

      // The argument order here must line up with the constructor's parameter order, pair by pair.
      // A swap would still compile because the types match.
      return new ActivityCommissionCcsBinding((RelativeLayout) rootView, dateTxt, binding_toolbar,
          txtManagerLabel, txtManagerValue, txtNewCpLabel, txtNewCpValue, txtPersonalLabel,
          txtPersonalValue, txtTotalAssetsLabel, txtTotalAssetsValue, txtTotalCcLabel,
          txtTotalCcValue, txtUpdated4DayLabel, yearFl);
    }
    // Builds the exception message from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
