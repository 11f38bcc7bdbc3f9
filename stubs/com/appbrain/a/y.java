// Stand-in for the AppBrain ad SDK, which is not served: its controller.
package com.appbrain.a;

import android.app.AlertDialog;
import android.content.Context;

public final class y {
  private static y instance = new y();
  private Context context;
  private int impressions;

  public static y a() {
    return instance;
  }

  /** Init. */
  public void a(Context context, boolean fromBanner) {
    this.context = context.getApplicationContext();
  }

  /** Whether init ran. */
  public boolean b() {
    return context != null;
  }

  /** Shows the "more apps" list. */
  public void a(Context context) {
    new AlertDialog.Builder(context).setTitle("More apps")
        .setItems(new String[] {"More apps from this developer"}, null)
        .setPositiveButton("Close", null).show();
  }

  /** A figure that the banner rule reads: up to 9 lets a banner show; the stand-in gives 0. */
  public int k() {
    return 0;
  }

  /** The chance that a banner is shown; the stand-in always shows it. */
  public double a(boolean allowSchedule) {
    return 1.0;
  }

  /** Impressions counted. */
  public int h() {
    return impressions;
  }

  public void countImpression() {
    impressions++;
  }
}
