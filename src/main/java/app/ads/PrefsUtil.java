/*
 * Reads and writes three values in one private SharedPreferences file: two timestamps of when ads
 * were last shown, and the rated flag. Getters return 0 or false until a setter has run. Setters
 * write with apply, so later reads see the new value at once while the disk write finishes in the
 * background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the ad throttles and the rate prompt: when the album ad and the other
 * full-screen ads were last shown, and whether the user rated the app (defaults 0 and false).
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "ADS_SHARED";
    private static final String KEY_LAST_SHOWN_TIME = "last_shown_time";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final String KEY_RATED = "rated";

    /**
     * Every call looks the file up by name; the platform keeps one instance per name, so all
     * methods share the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastShownTime(Context context) {
        return prefs(context).getLong(KEY_LAST_SHOWN_TIME, 0);
    }

    public static void setLastShownTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_SHOWN_TIME, time).apply();
    }

    public static long getLastAdTime(Context context) {
        return prefs(context).getLong(KEY_LAST_AD_TIME, 0);
    }

    public static void setLastAdTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_AD_TIME, time).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
