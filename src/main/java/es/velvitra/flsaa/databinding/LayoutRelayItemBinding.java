/*
 * Binding for a relay point row in layout_relay_item. It exposes name, address, zip code, city,
 * distance and a times text, plus one text per weekday. Those weekday texts sit with timesRl and
 * an ExpandableLayout from the net.cachapa expandablelayout library. inflate builds the row and
 * bind wraps an existing one. Both go through ViewDataBinding with DataBindingUtil's default
 * component.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

import es.velvitra.flsaa.R;

public abstract class LayoutRelayItemBinding extends ViewDataBinding {
  /**
   * An ExpandableLayout from the net.cachapa library, so callers can open and close this section
   * on the row without reinflating it.
   */
  @NonNull
  public final ExpandableLayout expandableTimesLayout;

  @NonNull
  public final RelativeLayout timesRl;

  @NonNull
  public final TextView txtDistance;

  /**
   * The seven weekday texts are separate fields; the constructor assigns them alphabetically, not
   * in weekday order, so match them by name, not by position.
   */
  @NonNull
  public final TextView txtFriday;

  @NonNull
  public final TextView txtMonday;

  @NonNull
  public final TextView txtRelayAddress;

  @NonNull
  public final TextView txtRelayCity;

  @NonNull
  public final TextView txtRelayName;

  @NonNull
  public final TextView txtRelayTimes;

  @NonNull
  public final TextView txtRelayZipCode;

  @NonNull
  public final TextView txtSaturday;

  @NonNull
  public final TextView txtSunday;

  @NonNull
  public final TextView txtThursday;

  @NonNull
  public final TextView txtTuesday;

  @NonNull
  public final TextView txtWednesday;

  protected LayoutRelayItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableLayout expandableTimesLayout, RelativeLayout timesRl, TextView txtDistance,
      TextView txtFriday, TextView txtMonday, TextView txtRelayAddress, TextView txtRelayCity,
      TextView txtRelayName, TextView txtRelayTimes, TextView txtRelayZipCode, TextView txtSaturday,
      TextView txtSunday, TextView txtThursday, TextView txtTuesday, TextView txtWednesday) {
    // Hands the local field count to ViewDataBinding; the fifteen view references follow as plain
    // assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableTimesLayout = expandableTimesLayout;
    this.timesRl = timesRl;
    this.txtDistance = txtDistance;
    this.txtFriday = txtFriday;
    this.txtMonday = txtMonday;
    this.txtRelayAddress = txtRelayAddress;
    this.txtRelayCity = txtRelayCity;
    this.txtRelayName = txtRelayName;
    this.txtRelayTimes = txtRelayTimes;
    this.txtRelayZipCode = txtRelayZipCode;
    this.txtSaturday = txtSaturday;
    this.txtSunday = txtSunday;
    this.txtThursday = txtThursday;
    this.txtTuesday = txtTuesday;
    this.txtWednesday = txtWednesday;
  }

  @NonNull
  public static LayoutRelayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_relay_item, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutRelayItemBinding>inflateInternal(inflater, R.layout.layout_relay_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutRelayItemBinding bind(@NonNull View view) {
    // Binds an already inflated view; the cast requires a view of layout_relay_item.
    return (LayoutRelayItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_relay_item);
  }
}
