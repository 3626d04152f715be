/*
 * Wraps runtime permission requests and rationale checks so they behave correctly per API level.
 * requestPermissionsCompat validates the names, drops the notification-posting permission on
 * releases before Tiramisu, and forwards the rest to the activity. shouldShowRationale picks one
 * of the nested helpers by SDK version. The nested classes hold only static wrappers around
 * platform calls, and one of them uses reflection on the package manager.
 */
package app.compat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;

import core.ActivityCompatBase;

public abstract class PermissionCompat extends ActivityCompatBase {

    public abstract static class ActivityApi {
        /**
         * The cast throws ClassCastException if the object is not an
         * OnSharedElementsReadyListener.
         */
        public static void callSharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }

        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }

        public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public abstract static class BubbleApi {
        public static boolean isLaunchedFromBubble(Activity activity) {
            return activity.isLaunchedFromBubble();
        }

        @SuppressLint("BanUncheckedReflection")
        public static boolean shouldShowRationaleReflective(Activity activity, String permission) {
            try {
                return ((Boolean) PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class).invoke(activity.getApplication().getPackageManager(), permission)).booleanValue();
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
    }

    public abstract static class RationaleApi {
        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        String[] requested = permissions;
        // Indices of entries to drop. A set is used so each index counts once.
        HashSet<Integer> skippedIndices = new HashSet<>();
        for (int index = 0; index < requested.length; index++) {
            if (TextUtils.isEmpty(requested[index])) {
                // Any null or empty entry aborts the whole request before anything is filtered.
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(requested) + " must not contain null or empty values");
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(requested[index], Manifest.permission.POST_NOTIFICATIONS)) {
                skippedIndices.add(index);
            }
        }
        int size = skippedIndices.size();
        if (size > 0) {
            String[] filtered = new String[requested.length - size];
            // If every entry was dropped, the platform is never called. For example, a lone
            // POST_NOTIFICATIONS on API 31 returns here.
            if (size == requested.length) {
                return;
            }
            // Copies the kept entries in their original order. For example, [CAMERA,
            // POST_NOTIFICATIONS, RECORD_AUDIO] below Tiramisu becomes [CAMERA, RECORD_AUDIO].
            int next = 0;
            for (int index = 0; index < requested.length; index++) {
                if (!skippedIndices.contains(index)) {
                    filtered[next] = requested[index];
                    next++;
                }
            }
            requested = filtered;
        }
        // The filtered array is passed on, without the skipped entries.
        ActivityApi.requestPermissions(activity, requested, requestCode);
    }

    /**
     * The notification permission below Tiramisu always yields false. S_V2 and later use the plain
     * activity call, exactly S goes through the reflective package-manager path, and older
     * releases use the activity call.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return RationaleApi.shouldShowRationale(activity, permission);
        }
        // Reached only after the S_V2-and-later check has failed, so this branch covers API 31
        // alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            return BubbleApi.shouldShowRationaleReflective(activity, permission);
        }
        return ActivityApi.shouldShowRationale(activity, permission);
    }
}
