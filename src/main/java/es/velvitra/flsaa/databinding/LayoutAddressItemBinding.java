/*
 * Gives typed access to the views of one address row in layout_address_item. That means the edit
 * and trash icons plus the name, street, zip code, city, phone and email texts. The row is built
 * either by inflating the layout through inflate or by wrapping an existing view through bind.
 * Both go through ViewDataBinding with the default component, and the resulting concrete subclass
 * fills these final fields through the protected constructor.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import es.velvitra.flsaa.R;

public abstract class LayoutAddressItemBinding extends ViewDataBinding {
  /**
   * Edit and trash icons are exposed as fields so a list adapter can attach per-row click handlers
   * without a findViewById lookup.
   */
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivTrash;

  @NonNull
  public final TextView txtAddressCity;

  @NonNull
  public final TextView txtAddressEmail;

  @NonNull
  public final TextView txtAddressName;

  @NonNull
  public final TextView txtAddressPhone;

  @NonNull
  public final TextView txtAddressStreet;

  @NonNull
  public final TextView txtAddressZipCode;

  protected LayoutAddressItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEdit, ImageView ivTrash, TextView txtAddressCity, TextView txtAddressEmail,
      TextView txtAddressName, TextView txtAddressPhone, TextView txtAddressStreet,
      TextView txtAddressZipCode) {
    // The local field count is handed to ViewDataBinding; only the view references are stored
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdit = ivEdit;
    this.ivTrash = ivTrash;
    this.txtAddressCity = txtAddressCity;
    this.txtAddressEmail = txtAddressEmail;
    this.txtAddressName = txtAddressName;
    this.txtAddressPhone = txtAddressPhone;
    this.txtAddressStreet = txtAddressStreet;
    this.txtAddressZipCode = txtAddressZipCode;
  }

  @NonNull
  public static LayoutAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_address_item, attaching to root only when attachToRoot is true, and returns
    // its binding.
    return ViewDataBinding.<LayoutAddressItemBinding>inflateInternal(inflater, R.layout.layout_address_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAddressItemBinding bind(@NonNull View view) {
    // Wraps an existing view of layout_address_item; the cast matches the layout id given to
    // ViewDataBinding.bind.
    return (LayoutAddressItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_address_item);
  }
}
