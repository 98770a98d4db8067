/*
 * Checks connectivity once, in its constructor, and only shows a short toast when there is no
 * active connected network; it returns nothing the caller could test.
 */
package tsou.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkCheck {

    public NetworkCheck(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
    }
}
