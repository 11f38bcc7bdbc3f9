// Stand-in for the AppBrain ad SDK, which is not served: the banner's listener type.
package com.appbrain;

public interface c_2 {
}
