// Stand-in for the AppBrain ad SDK, which is not served: what the banner rule reads of the network.
package cmn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public final class h {
  /** Shows the banner whatever the rule says. */
  public static boolean g;
  /** The active network's type, -1 when there is none. */
  public int b;
  /** The active network's downstream speed in kbps, 0 when unknown. */
  public int c;

  public static h a(Context context) {
    h info = new h();
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = manager.getActiveNetworkInfo();
    info.b = network == null ? -1 : network.getType();
    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
    info.c = capabilities == null ? 0 : capabilities.getLinkDownstreamBandwidthKbps();
    return info;
  }
}
