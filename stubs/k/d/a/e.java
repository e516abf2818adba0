package k.d.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the entry point of a runtime-permission library that no registry serves: c(Context)
 * gives a builder; the builder checks the permissions, requests the missing ones from the activity
 * and reports granted or denied to the listener.
 */
public class e {

    public static a c(Context context) {
        return new b(context);
    }

    /** The request builder: a(String...) names the permissions, b() checks and requests them. */
    public static class b extends a {
        private final Context context;
        private String[] permissions = new String[0];

        b(Context context) {
            this.context = context;
        }

        public void a(String... permissions) {
            this.permissions = permissions;
        }

        public void b() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                listener.a();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, RequestFragment.TAG).commitNow();
            fragment.requestPermissions(missing.toArray(new String[0]), RequestFragment.REQUEST_CODE);
        }
    }

    /**
     * A view-less fragment that asks the system for the permissions and receives the answer, so
     * the activity needs no code for it. It removes itself once the answer is in.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "permission_request";
        static final int REQUEST_CODE = 42;
        k.d.a.b listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept across a configuration change, so the listener still gets the answer.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commit();
            // Empty arrays mean the prompt was cancelled or interrupted: nothing was granted.
            if (grantResults.length > 0 && denied.isEmpty()) {
                listener.a();
            } else {
                listener.a(denied);
            }
        }
    }
}
