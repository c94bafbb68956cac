/*
 * Two outcomes a permission request can have: granted or denied.
 */
package com.cydador.easypermission;

public enum  PermissionResult {
    GRANTED, DENIED;
}
