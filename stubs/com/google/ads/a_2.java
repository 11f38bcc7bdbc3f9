// Stand-in for the Google ads SDK, which is not served: an ad.
package com.google.ads;

public interface a_2 {
}
