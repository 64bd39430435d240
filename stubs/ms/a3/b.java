/* Stand-in for the closed analytics SDK (not served, servers unreachable): local part, logged. */
package ms.a3;

import java.util.Locale;

public class b {
    /** Whether this is the China package: the default locale's country is CN. */
    public static boolean t() {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
