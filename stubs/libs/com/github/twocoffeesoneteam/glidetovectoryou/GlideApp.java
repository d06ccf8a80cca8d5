// Stand-in for GlideToVectorYou's generated GlideApp (not served here): hands on to the real Glide.
package com.github.twocoffeesoneteam.glidetovectoryou;

import android.content.Context;
import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
  private GlideApp() {
  }

  public static RequestManager with(Context context) {
    return Glide.with(context);
  }

  public static RequestManager with(View view) {
    return Glide.with(view);
  }
}
