// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves:
// checks and requests runtime permissions and reports the outcome to an OnPermission.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions:
 * <pre>
 * XXPermissions.with(activity).permission(...).permission(...).request(callback);
 * </pre>
 * Permissions that are already granted are not asked for again. When all of them are granted
 * the callback hears {@link OnPermission#hasPermission} at once; otherwise a headless fragment
 * is added to the activity, asks the system for the missing ones and, when the answer arrives in
 * its onRequestPermissionsResult, reports {@link OnPermission#hasPermission} (all granted) or
 * {@link OnPermission#noPermission} (some denied) and removes itself.
 */
public final class XXPermissions {

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts a request on behalf of this activity.
     */
    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    /**
     * Adds permissions to the request. A permission given twice is asked for once.
     */
    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    /**
     * Checks the permissions and asks the system for the ones that are not granted yet.
     */
    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(mPermissions);
        fragment.mMissing = missing;
        fragment.mCallback = callback;
        // Allowing state loss because the splash also asks from onRestart, before onStart has
        // cleared the saved-state flag of the fragment manager.
        mActivity.getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.TAG)
                .commitNowAllowingStateLoss();
    }

    /**
     * Whether every given permission is granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the system settings page of this app, where the user can grant permissions by hand.
     *
     * @param newTask true to start the settings page in a new task
     */
    public static void gotoPermissionSettings(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Headless fragment that makes the system request and receives its answer, because the
     * activity's own onRequestPermissionsResult belongs to the app.
     */
    public static final class PermissionFragment extends Fragment {

        static final String TAG = "com.hjq.permissions.PermissionFragment";
        private static final int REQUEST_CODE = 0x5A;

        /** Everything the caller asked for. */
        List<String> mPermissions;
        /** The part of it that was not granted when the request started. */
        List<String> mMissing;
        OnPermission mCallback;

        /** Needed by the fragment manager, which recreates fragments by reflection. */
        public PermissionFragment() {}

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Recreated after a configuration change: nobody is waiting for the answer.
                removeSelf();
                return;
            }
            requestPermissions(mMissing.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mCallback == null) {
                return;
            }
            List<String> answered = Arrays.asList(permissions);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                int index = answered.indexOf(permission);
                boolean isGranted;
                if (index >= 0 && index < grantResults.length) {
                    isGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED;
                } else {
                    // Granted before the request, or left out of an interrupted answer.
                    isGranted = isGranted(requireContext(), permission);
                }
                if (isGranted) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            boolean quick = false;
            for (String permission : denied) {
                // No rationale after a denial means "don't ask again" was chosen.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    quick = true;
                    break;
                }
            }
            OnPermission callback = mCallback;
            mCallback = null;
            removeSelf();
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
            } else {
                callback.noPermission(denied, quick);
            }
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
