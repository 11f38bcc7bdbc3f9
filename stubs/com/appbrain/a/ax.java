// Stand-in for the AppBrain ad SDK, which is not served: ties an ad view to its banner.
package com.appbrain.a;

public final class ax {
  final aw banner;
  final String adId;

  public ax(aw banner, String adId) {
    this.banner = banner;
    this.adId = adId;
  }
}
