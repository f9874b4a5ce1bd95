// Stand-in for the purchase state and server settings (billing service that can't be had here).
// Answers unpaid; only a test's own call to setPurchased changes that.
package app.server.v2;

import android.content.Context;

public class Slave {
    /** Server settings as a fresh install has them. */
    public static String ETC_1 = "0";
    public static String ETC_2 = "0";

    private static boolean purchased;

    public static boolean hasPurchased(Context context) {
        return purchased;
    }

    /** For tests only. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
