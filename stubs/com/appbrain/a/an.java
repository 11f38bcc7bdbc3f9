// Stand-in for the AppBrain ad SDK, which is not served: makes the banner's ad view, a plain bar.
package com.appbrain.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class an {
  public View a(Context context, String appKey, String adKey, ao options, int height, ax controller) {
    TextView view = new TextView(context);
    view.setText("AppBrain ad");
    view.setGravity(Gravity.CENTER);
    view.setTextColor(Color.WHITE);
    view.setBackgroundColor(Color.rgb(0, 110, 60));
    return view;
  }
}
