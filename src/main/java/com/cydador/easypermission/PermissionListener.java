/*
 * Callback base class whose single method receives each requested permission's outcome.
 */
package com.cydador.easypermission;

import java.util.Map;

public abstract class PermissionListener {
    public abstract void onComplete(Map<String, PermissionResult> permissionResultMap);
}
