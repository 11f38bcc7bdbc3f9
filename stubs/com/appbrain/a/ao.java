// Stand-in for the AppBrain ad SDK, which is not served: the banner's options.
package com.appbrain.a;

public final class ao {
}
