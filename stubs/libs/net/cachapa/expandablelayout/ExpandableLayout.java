// Stand-in for net.cachapa's ExpandableLayout (not served here): a layout that shows or hides its
// content, collapsed at first, without the animation.
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setVisibility(View.GONE);
  }

  public boolean isExpanded() {
    return getVisibility() == View.VISIBLE;
  }

  public void toggle() {
    setVisibility(isExpanded() ? View.GONE : View.VISIBLE);
  }
}
