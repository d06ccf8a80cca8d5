/*
 * Declares the data-binding holder for one month row showing the commission, the month and two
 * totals, with four TextView references set through a protected constructor. The class is
 * abstract, so inflate and bind return an instance created by the data-binding runtime, using the
 * default component, for R.layout.commission_month_item.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitra.flsaa.R;

public abstract class CommissionMonthItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtCommission;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtTotalCc;

  @NonNull
  public final TextView txtTotalCcPlus;

  /**
   * The first three arguments go straight to ViewDataBinding; only the view references are stored
   * here.
   */
  protected CommissionMonthItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtCommission, TextView txtMonth, TextView txtTotalCc, TextView txtTotalCcPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtCommission = txtCommission;
    this.txtMonth = txtMonth;
    this.txtTotalCc = txtTotalCc;
    this.txtTotalCcPlus = txtTotalCcPlus;
  }

  @NonNull
  public static CommissionMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CommissionMonthItemBinding>inflateInternal(inflater, R.layout.commission_month_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static CommissionMonthItemBinding bind(@NonNull View view) {
    return (CommissionMonthItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.commission_month_item);
  }
}
