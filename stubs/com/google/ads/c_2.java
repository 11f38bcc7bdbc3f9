// Stand-in for the Google ads SDK, which is not served: hears that an ad has arrived.
package com.google.ads;

public interface c_2 {
	void a(a_2 ad);
}
