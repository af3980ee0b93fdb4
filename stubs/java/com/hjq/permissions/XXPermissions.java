// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no package registry
// serves. Only the members the tree calls. The check goes through ContextCompat.checkSelfPermission
// and the request through the platform's Activity/Fragment requestPermissions; a headless platform
// Fragment receives onRequestPermissionsResult and reports to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission != null && !this.permissions.contains(permission)) {
                    this.permissions.add(permission);
                }
            }
        }
        return this;
    }

    /** True when every given permission is granted to the app. */
    public static boolean isGranted(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions that are not granted yet. Permissions already held are
     * reported as granted without a dialog.
     */
    public void request(OnPermissionCallback callback) {
        String[] requested = permissions.toArray(new String[0]);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, requested)) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = requested;
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss();
    }

    /** Headless fragment that owns one permission request and removes itself after the answer. */
    public static final class PermissionFragment extends Fragment {
        static final String TAG = "com.hjq.permissions.PermissionFragment";
        private static final int REQUEST_CODE = 0x5050;

        String[] permissions;
        OnPermissionCallback callback;
        private boolean requested;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system has lost its request; it only removes itself.
            if (permissions == null) {
                detach();
                return;
            }
            if (!requested) {
                requested = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // An interrupted request comes back with empty arrays: every permission counts as
            // denied then.
            List<String> answered = names == null ? new ArrayList<>() : Arrays.asList(names);
            for (String permission : permissions) {
                int index = answered.indexOf(permission);
                boolean answeredGranted = index >= 0 && grantResults != null && index < grantResults.length
                        && grantResults[index] == PackageManager.PERMISSION_GRANTED;
                if (answeredGranted || (getActivity() != null && isGranted(getActivity(), permission))) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean never = false;
            for (String permission : denied) {
                // Denied and no rationale to show: the user chose "don't ask again".
                if (!shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
            OnPermissionCallback target = callback;
            detach();
            if (target == null) {
                return;
            }
            if (!granted.isEmpty()) {
                target.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                target.onDenied(denied, never);
            }
        }

        private void detach() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
