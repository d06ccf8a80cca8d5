// Stand-in for androidx.databinding.DataBindingUtil (not served here): inflates a layout and hands it to the
// app's generated mapper (androidx.databinding.DataBinderMapperImpl).
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();

  private DataBindingUtil() {
  }

  public static DataBindingComponent getDefaultComponent() {
    return null;
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent, DataBindingComponent component) {
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent) {
      // Unlike the library, which binds every view the inflate added and copes with a null parent,
      // this stub binds only the parent's last child.
      view = parent.getChildAt(parent.getChildCount() - 1);
    }
    return bind(component, view, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
    return (T) sMapper.getDataBinder(component, root, layoutId);
  }
}
