// Stand-in for the obfuscated toast library (Toasty-like) that no package registry serves.
package l.a.a;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the styled-toast library the app calls as {@code l.a.a.e}: each style returns a
 * plain {@link Toast} with the message, which the caller shows.
 */
public class e {

    /** Error style. */
    public static Toast a(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Warning style. */
    public static Toast b(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /** Info style. */
    public static Toast c(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
