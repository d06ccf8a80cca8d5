/*
 * Data-binding class for the relay_distance_item layout, exposing its single TextView as
 * distanceTxt. It is abstract, so instances come from the data-binding library. Both inflate and
 * bind pass it the default binding component and this layout id.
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

public abstract class RelayDistanceItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView distanceTxt;

  protected RelayDistanceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView distanceTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.distanceTxt = distanceTxt;
  }

  @NonNull
  public static RelayDistanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RelayDistanceItemBinding>inflateInternal(inflater, R.layout.relay_distance_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RelayDistanceItemBinding bind(@NonNull View view) {
    // The layout id tells the library which generated binding to build for view. The result is
    // then cast to this type.
    return (RelayDistanceItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.relay_distance_item);
  }
}
