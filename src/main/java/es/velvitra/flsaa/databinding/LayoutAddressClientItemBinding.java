/*
 * Holds typed references to the five text views of the layout_address_client_item layout: name,
 * street, zip code, city and phone. Callers fill these fields directly instead of looking views up
 * by id. Instances come only from inflate or bind, which pass the layout id to ViewDataBinding.
 * The class is abstract, so the object returned is always a concrete subclass whose constructor
 * runs this protected one with the views that were found.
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

public abstract class LayoutAddressClientItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAddressCity;

  @NonNull
  public final TextView txtAddressName;

  @NonNull
  public final TextView txtAddressPhone;

  @NonNull
  public final TextView txtAddressStreet;

  @NonNull
  public final TextView txtAddressZipCode;

  protected LayoutAddressClientItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView txtAddressCity, TextView txtAddressName,
      TextView txtAddressPhone, TextView txtAddressStreet, TextView txtAddressZipCode) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed variables
    // from it; the view fields below are plain assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAddressCity = txtAddressCity;
    this.txtAddressName = txtAddressName;
    this.txtAddressPhone = txtAddressPhone;
    this.txtAddressStreet = txtAddressStreet;
    this.txtAddressZipCode = txtAddressZipCode;
  }

  @NonNull
  public static LayoutAddressClientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_address_client_item with root as the parent and attaches it only when
    // attachToRoot is true. It returns the binding built with DataBindingUtil's default component.
    return ViewDataBinding.<LayoutAddressClientItemBinding>inflateInternal(inflater, R.layout.layout_address_client_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAddressClientItemBinding bind(@NonNull View view) {
    // Binds a view that is already inflated; the cast relies on the view having come from
    // layout_address_client_item, the layout id passed here.
    return (LayoutAddressClientItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_address_client_item);
  }
}
