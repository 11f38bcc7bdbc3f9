// Stand-in for the AppBrain ad SDK, which is not served: its init call.
package com.appbrain;

import android.content.Context;

import com.appbrain.a.y;

public final class b_2 {
  public static void b(Context context) {
    y.a().a(context, false);
  }
}
