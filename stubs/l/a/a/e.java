package l.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for a styled-toast library that no registry serves (obfuscated name kept as the
 * callers use it): a (error), b (warning) and c (info) each return a plain Toast with the text
 * and duration, which the caller shows.
 */
public class e {

    public static Toast a(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast b(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast c(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
