// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry serves:
// the callback that receives the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

/**
 * Outcome of {@link XXPermissions#request(OnPermission)}. Exactly one of the two methods is
 * called per request, on the main thread.
 */
public interface OnPermission {

    /**
     * Every requested permission is granted.
     *
     * @param granted the permissions that are granted
     * @param isAll   true when all requested permissions are granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * At least one requested permission is denied.
     *
     * @param denied the permissions that are denied
     * @param quick  true when at least one of them was denied with "don't ask again", so asking
     *               again shows no dialog and only the settings page can grant it
     */
    void noPermission(List<String> denied, boolean quick);
}
