// Stand-in for XXPermissions (com.hjq.permissions, 10.x), served by no registry here: the answer to
// a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param all whether every permission asked for is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether a denied permission may no longer be asked for (settings only) */
    void onDenied(List<String> permissions, boolean never);
}
