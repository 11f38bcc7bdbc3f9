/*
 * Decides whether an AppBrainBanner shows an ad, and fills it. Outside edit mode the constructor
 * calls y.a().a(...) with the banner's context. a(...) then stores the request type in d, decides
 * visibility, clears the banner and, when shown, adds the view built by adViewFactory at a fixed
 * 50dp height. b() reports that height, and c() may start AppBrainService with d and a count.
 * Because c reads d, it reflects the most recent a(...) call.
 */
package com.appbrain.a;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cmn.h;

import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrainService;
import com.appbrain.c_2;

/**
 * Controller for the banner logic.
 */
public final class aw {
  private int bannerHeight;
  c_2 c = null;
  AppBrainBanner b;
  int d = 0;

  public aw(AppBrainBanner v) {
    this.b = v;
    if (!v.isInEditMode()) {
      y.a().a(v.getContext(), true);
    }
  }

  public final c_2 a() {
    return c;
  }

  public final boolean a(an adViewFactory, ao abc, String appKey, String adKey,
      int requestType, String adId, boolean allowSchedule) {
    this.d = requestType;
    // In edit mode the banner is always shown.
    boolean showAd = true;
    if (!b.isInEditMode()) {
      h network = h.a(b.getContext());
      y controller = y.a();
      // All four must hold: network.b is not -1, network.c is at least 5000, controller.k() is at
      // most 9, and the SDK level is at least ECLAIR_MR1. Otherwise showAd stays false outside
      // edit mode.
      boolean wifiAndAndroid2 =
          (network.b != -1) && (network.c >= 5000) && controller.k() <= 9
              && Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR_MR1;
      showAd = false;
      if (wifiAndAndroid2) {
        // Shown with probability controller.a(allowSchedule): a draw at or below that value
        // shows the banner.
        showAd = Math.random() <= controller.a(allowSchedule);
      }
    }
    // When h.g is true the banner is shown even if the random draw failed.
    boolean shown = showAd || h.g;
    b.removeAllViews();
    if (shown) {
      // Converts 50dp to pixels, rounding up fractions: density 1.5 gives 75.999, which casts to
      // 75, and density 1.33 gives 67.499, which casts to 67.
      bannerHeight =
          (int) (b.getContext().getResources().getDisplayMetrics().density * 50 + 0.999f);
      ax bannerController = new ax(this, adId);

      View ad = adViewFactory.a(b.getContext(), appKey, adKey, abc, bannerHeight, bannerController);
      b.addView(ad, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.FILL_PARENT, bannerHeight));
      b.setVisibility(View.VISIBLE);
    } else {
      b.setVisibility(View.GONE);
    }
    return shown;
  }

  public final int b() {
    return bannerHeight;
  }

  public final void c() {
    int impressionCount = y.a().h();
    // The chance halves with each count: a count of 0 always sends, and a count of 3 sends one
    // time in eight.
    double sendProbability = 1.0 / (1 << impressionCount);

    if (Math.random() < sendProbability) {
      Intent i = new Intent(b.getContext(), AppBrainService.class);
      i.putExtra("b1", d);
      i.putExtra("b2", impressionCount);
      b.getContext().startService(i);
    }
  }
}
