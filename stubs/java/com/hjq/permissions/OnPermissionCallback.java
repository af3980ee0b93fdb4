// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions), which no
// package registry serves. Only the members the tree calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called when at least one of the requested permissions is granted.
     *
     * @param permissions the granted permissions
     * @param all         true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called when at least one of the requested permissions is denied.
     *
     * @param permissions the denied permissions
     * @param never       true when the user chose not to be asked again for one of them
     */
    void onDenied(List<String> permissions, boolean never);
}
