// Stand-in for the Google ads SDK, which is not served: an ad request.
package com.google.ads;

public class d {
}
