/*
 * Binds a layout with a web view, a title text, a proceed button and a back container, all inside
 * a LinearLayout root. Unlike the header-based layouts, it holds these views directly rather than
 * through an include binding. inflate builds the tree and bind finds the four children, throwing
 * at the first one absent.
 */
package es.velvitra.flsaa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitra.flsaa.R;

public final class ActivityEventosWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  /**
   * Typed as LinearLayout in this layout, so it is a container and not an image view.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webView;

  private ActivityEventosWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProceed, @NonNull LinearLayout ivBack, @NonNull TextView txtTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.ivBack = ivBack;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventosWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventosWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from the parent. Attachment happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_eventos_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventosWebViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id on the missing view. For example,
    // if btn_proceed is absent, no other view is searched.
    missingId: {
      id = R.id.btn_proceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.iv_back;
      LinearLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ActivityEventosWebViewBinding((LinearLayout) rootView, btnProceed, ivBack,
          txtTitle, webView);
    }
    // Names the missing view in the exception through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
