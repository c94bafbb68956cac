/*
 * Collects permission names on a builder, checks each one against the current grant state, and
 * reports a map from name to GRANTED or DENIED to one listener. request fills that map in the
 * order the names were added. Permissions already held are marked GRANTED at once and the rest
 * DENIED. Only when some are missing does it hand the map and listener to a headless
 * RequestFragment, which overwrites entries from the system's answer and then calls the listener.
 * with, add and listen must come before request or autoRequest, because the listener is read at
 * request time.
 */
package com.cydador.easypermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports once to the listener, with one result per permission
 * asked for. The answer comes back to a headless fragment, so the activity needs no
 * onRequestPermissionsResult of its own.
 */
public class EasyPermission {

    private static final String FRAGMENT_TAG = "EasyPermission";
    private static final int REQUEST_CODE = 0x7e;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private PermissionListener listener;

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission add(String permission) {
        permissions.add(permission);
        return this;
    }

    public EasyPermission listen(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 申请清单中声明的全部权限
     */
    public void autoRequest() {
        try {
            // Adds every permission the package's manifest requests to those already added; a name
            // present twice still gives one map entry.
            String[] declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions is null when the manifest requests none; request then runs on
            // the added names alone.
            if (declared != null) {
                permissions.addAll(Arrays.asList(declared));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        request();
    }

    /**
     * 申请已添加的权限，已授权的直接记为GRANTED
     */
    public void request() {
        // LinkedHashMap keeps insertion order, so the listener sees names in the order they were
        // added.
        Map<String, PermissionResult> result = new LinkedHashMap<>();
        List<String> ask = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                result.put(permission, PermissionResult.GRANTED);
            } else {
                // Counted as denied until the user's answer says otherwise.
                result.put(permission, PermissionResult.DENIED);
                ask.add(permission);
            }
        }
        // When every permission is held, the listener is called synchronously and no fragment is
        // added.
        if (ask.isEmpty()) {
            listener.onComplete(result);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = result;
        fragment.listener = listener;
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commit();
        // Runs the add now so the fragment is attached before requestPermissions, which needs an
        // attached fragment.
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(ask.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Receives the system's answer for the names in ask; request sets its two fields directly
     * before adding it.
     */
    public static class RequestFragment extends Fragment {
        private Map<String, PermissionResult> result;
        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            // Only answered names change. For example, asked [A, B] with results [GRANTED, DENIED]
            // turns A into GRANTED and leaves B DENIED, while names held beforehand keep GRANTED.
            for (int i = 0; i < names.length; i++) {
                result.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED
                        ? PermissionResult.GRANTED : PermissionResult.DENIED);
            }
            // Removes itself before reporting; commitAllowingStateLoss lets the removal go through
            // even after the activity's state was saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            listener.onComplete(result);
        }
    }
}
