/*
 * Binds a layout offering two choices, domicile and relay. Each choice has a container, an arrow
 * image, a title and a description, and the layout also has a header include. inflate builds the
 * tree, and bind finds the nine children in a fixed order and passes them to the private
 * constructor. If any child is absent, bind throws a NullPointerException naming the first one
 * missing, and no binding is returned.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityDeliveryModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so callers can use it as a ViewGroup without casting. bind casts the
   * found view to this type implicitly.
   */
  @NonNull
  public final LinearLayout domicileLayout;

  @NonNull
  public final ImageView ivDomicileArrow;

  @NonNull
  public final ImageView ivRelayArrow;

  @NonNull
  public final LinearLayout relayLayout;

  /**
   * The header is kept as its own binding, built from the included view.
   */
  @NonNull
  public final LayoutHeaderNoMenuBinding toolbar;

  @NonNull
  public final TextView txtDomicileDescription;

  @NonNull
  public final TextView txtDomicileTitle;

  @NonNull
  public final TextView txtRelayDescription;

  @NonNull
  public final TextView txtRelayTitle;

  /**
   * Several parameters share a type, such as the two LinearLayouts and the four TextViews, so
   * argument order matters. bind passes them in the same order it searches.
   */
  private ActivityDeliveryModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout domicileLayout, @NonNull ImageView ivDomicileArrow,
      @NonNull ImageView ivRelayArrow, @NonNull LinearLayout relayLayout,
      @NonNull LayoutHeaderNoMenuBinding toolbar, @NonNull TextView txtDomicileDescription,
      @NonNull TextView txtDomicileTitle, @NonNull TextView txtRelayDescription,
      @NonNull TextView txtRelayTitle) {
    this.rootView = rootView;
    this.domicileLayout = domicileLayout;
    this.ivDomicileArrow = ivDomicileArrow;
    this.ivRelayArrow = ivRelayArrow;
    this.relayLayout = relayLayout;
    this.toolbar = toolbar;
    this.txtDomicileDescription = txtDomicileDescription;
    this.txtDomicileTitle = txtDomicileTitle;
    this.txtRelayDescription = txtRelayDescription;
    this.txtRelayTitle = txtRelayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeliveryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeliveryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the parent only affects layout params. attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_delivery_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeliveryModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. After a break it names the first missing view, in the
    // order domicile_layout, iv_domicile_arrow, iv_relay_arrow, relay_layout, toolbar, then the
    // four text views.
    missingId: {
      id = R.id.domicile_layout;
      LinearLayout domicileLayout = ViewBindings.findChildViewById(rootView, id);
      if (domicileLayout == null) {
        break missingId;
      }

      id = R.id.iv_domicile_arrow;
      ImageView ivDomicileArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDomicileArrow == null) {
        break missingId;
      }

      id = R.id.iv_relay_arrow;
      ImageView ivRelayArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRelayArrow == null) {
        break missingId;
      }

      id = R.id.relay_layout;
      LinearLayout relayLayout = ViewBindings.findChildViewById(rootView, id);
      if (relayLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included header is bound immediately, so a header missing its own views fails here,
      // before the text views are searched.
      LayoutHeaderNoMenuBinding binding_toolbar = LayoutHeaderNoMenuBinding.bind(toolbar);

      id = R.id.txt_domicile_description;
      TextView txtDomicileDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDomicileDescription == null) {
        break missingId;
      }

      id = R.id.txt_domicile_title;
      TextView txtDomicileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDomicileTitle == null) {
        break missingId;
      }

      id = R.id.txt_relay_description;
      TextView txtRelayDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtRelayDescription == null) {
        break missingId;
      }

      id = R.id.txt_relay_title;
      TextView txtRelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRelayTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. The arguments must stay in
      // constructor order.
      return new ActivityDeliveryModeBinding((LinearLayout) rootView, domicileLayout,
          ivDomicileArrow, ivRelayArrow, relayLayout, binding_toolbar, txtDomicileDescription,
          txtDomicileTitle, txtRelayDescription, txtRelayTitle);
    }
    // Reached only by a break, and reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
