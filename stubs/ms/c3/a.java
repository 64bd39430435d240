/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.c3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/** Core: keeps the app context, reads the app key, keeps the channel. */
public class a {
    public static final String APP_KEY_META_DATA = "SYLATEC_APP_KEY";
    private static Context context;
    public static String channel;

    public static void a(Context c) {
        context = c;
    }

    public static Context e() {
        return context;
    }

    public static String b() {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(APP_KEY_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void a(String c) {
        channel = c;
        Log.i("ms.c3", "channel " + c);
    }
}
