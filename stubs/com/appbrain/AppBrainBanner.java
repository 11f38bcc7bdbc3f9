// Stand-in for the AppBrain ad SDK, which is not served: the banner view that com.appbrain.a.aw fills.
package com.appbrain;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appbrain.a.an;
import com.appbrain.a.ao;
import com.appbrain.a.aw;

public class AppBrainBanner extends FrameLayout {
  private final aw controller;

  public AppBrainBanner(Context context, AttributeSet attrs) {
    super(context, attrs);
    controller = new aw(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (controller.a(new an(), new ao(), getContext().getPackageName(), null, 0, null, true)) {
      controller.c();
    }
  }
}
