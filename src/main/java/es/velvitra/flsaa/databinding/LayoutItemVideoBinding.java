/*
 * Binding for layout_item_video, exposing an image and two texts for the video's name and date.
 * Instances come from inflate or bind, both handled by ViewDataBinding with the default component.
 * The returned subclass has already filled the three final fields.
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

public abstract class LayoutItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView txtVideoDate;

  @NonNull
  public final TextView txtVideoName;

  protected LayoutItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, TextView txtVideoDate, TextView txtVideoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.txtVideoDate = txtVideoDate;
    this.txtVideoName = txtVideoName;
  }

  @NonNull
  public static LayoutItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates layout_item_video, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<LayoutItemVideoBinding>inflateInternal(inflater, R.layout.layout_item_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutItemVideoBinding bind(@NonNull View view) {
    // Wraps an existing view; the cast holds only for views of layout_item_video.
    return (LayoutItemVideoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_item_video);
  }
}
